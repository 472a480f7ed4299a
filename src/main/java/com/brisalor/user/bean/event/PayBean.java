package com.brisalor.user.bean.event;

import lombok.Data;

/**
 * EventBus event: a WeChat payment finished.
 */
@Data
public class PayBean {

}
