/*
 * One rating tag; Lombok generates the accessors for its name.
 */
package com.brisalor.user.bean.evaluate;

import lombok.Data;

/**
 * A rating tag {name, id}.
 */
@Data
public class Level {
    private String name;
}
