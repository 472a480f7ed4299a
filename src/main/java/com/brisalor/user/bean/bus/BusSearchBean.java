/*
 * Holds the result of a bus search: a DataBean under data carries two lists of SearchItemBean, one
 * for stops and one for lines, next to whatever BaseStatus contributes. The getter and setter for
 * data are written out by hand. Lombok @Data does not generate a method that already exists, so
 * these are the ones callers reach. Equality also includes the BaseStatus part because callSuper
 * is true.
 */
package com.brisalor.user.bean.bus;

import com.brisalor.user.activity.intercity.bean.BaseStatus;

import java.util.ArrayList;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BusSearchBean extends BaseStatus{

    public void setData(DataBean data) {
        this.data = data;
    }
    public DataBean getData() {
        return data;
    }

    DataBean data;

    /**
     * This is a non-static inner class, so each DataBean needs an enclosing BusSearchBean
     * instance. Both lists stay null until set.
     */
    @Data
    public class DataBean {

        public void setLineList(ArrayList<SearchItemBean> lineList) {
            this.lineList = lineList;
        }
        public void setStopList(ArrayList<SearchItemBean> stopList) {
            this.stopList = stopList;
        }
        public ArrayList<SearchItemBean> getStopList() {
            return stopList;
        }
        public ArrayList<SearchItemBean> getLineList() {
            return lineList;
        }

        ArrayList<SearchItemBean> stopList;
        ArrayList<SearchItemBean> lineList;
    }

}
