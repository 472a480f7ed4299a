/*
 * One city entry with its name, county code and shouzimu value.
 */
package com.brisalor.user.bean;

import lombok.Data;

@Data
public class CityAbleBean {
    String shouzimu;
    String countyCode;
    String name;
}
