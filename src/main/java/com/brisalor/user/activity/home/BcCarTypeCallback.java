/*
 * Callback contract for choosing car types and opening a car type's rule or price details.
 */
package com.brisalor.user.activity.home;

import com.brisalor.user.bean.CarType;

import java.util.List;

public interface BcCarTypeCallback {
    void choiceCarTypes(List<CarType> item);
    void toCarRule(CarType item);
    void toPriceDetail(CarType item);
}
