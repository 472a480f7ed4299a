package com.brisalor.user.activity.intercity.bean.enventBus;

import lombok.Data;

/**
 * EventBus event: an intercity payment has finished.
 */
@Data
public class InterCityPayBean {
}
