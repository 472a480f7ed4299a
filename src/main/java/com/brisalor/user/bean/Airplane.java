/*
 * Serializable flight record whose codes and names pair up as departure (airFrom) and arrival
 * (airTo).
 */
package com.brisalor.user.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A flight of travel/mobile/getFlightInfo (data.flightInfos).
 */
@Data
public class Airplane implements Serializable {
    private String flightNo;
    private String airFromCode;
    /** Departure airport name, shown by ConfirmTravelDialog. */
    private String airFromName;
    private String airToCode;
    private String airToName;
}
