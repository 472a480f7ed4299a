/*
 * Lombok gives the city list its accessors; the list is null until it is filled.
 */
package com.brisalor.user.businesscar.moudle.city;

import java.util.List;
import lombok.Data;

/**
 * A province of the city.json asset with its cities.
 */
@Data
public class Province {
    private List<City> cityList;
}
