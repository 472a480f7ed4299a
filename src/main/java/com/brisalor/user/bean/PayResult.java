/*
 * Copies two keys of a result map into fields; a key missing from the map leaves its field null.
 */
package com.brisalor.user.bean;

import java.util.Map;

import lombok.Data;

/**
 * The result map the Alipay SDK's payV2 returns: resultStatus ("9000" = paid) and result.
 */
@Data
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }
}
