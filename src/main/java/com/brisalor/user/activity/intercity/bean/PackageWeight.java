/*
 * Holds one choice's display text, which SelectPackageValueDialog's rows show.
 */
package com.brisalor.user.activity.intercity.bean;

import lombok.Data;

/**
 * One entry of the goods weight / volume lists.
 */
@Data
public class PackageWeight {
    private String value;
}
