/*
 * Maps the evaluation tag response: data holds five separate lists, level1 to level5, each made of
 * Level tags. A list that the response leaves out stays null.
 */
package com.brisalor.user.bean.evaluate;

import java.util.List;
import lombok.Data;

/**
 * Response of travel/mobile/getEvaluationTags (and variants): data.level1..level5 tag lists.
 */
@Data
public class EvaluateBean {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<Level> level1;
        private List<Level> level2;
        private List<Level> level3;
        private List<Level> level4;
        private List<Level> level5;
    }
}
