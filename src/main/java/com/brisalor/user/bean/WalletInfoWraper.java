/*
 * Wallet response wrapper; callSuper makes equals and hashCode also compare the BaseStatus fields,
 * and each record is a ConsumeItemListBean.
 */
package com.brisalor.user.bean;

import com.brisalor.user.activity.intercity.bean.BaseStatus;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of api/user/myWalletInfo: data.consumeItemList.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class WalletInfoWraper extends BaseStatus {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ConsumeItemListBean> consumeItemList;
    }
}
