/*
 * Wraps data as a ShareData; unlike the responses around it, it does not extend BaseStatus.
 */
package com.brisalor.user.businesscar.moudle;

import com.brisalor.user.bean.ShareData;
import lombok.Data;

/**
 * Response of business/getShareTripUrl: data as ShareData.
 */
@Data
public class BusinessShareData {
    private ShareData data;
}
