/*
 * Next-bus row built in code by the only constructor; time and status are plain strings.
 */
package com.brisalor.user.bean.bus;

import lombok.Data;

/**
 * A next-bus line (time and status) on the line detail screen.
 */
@Data
public class BusLineDetailUpBean {
    private String time;
    private String status;

    public BusLineDetailUpBean(String time, String status) {
        this.time = time;
        this.status = status;
    }
}
