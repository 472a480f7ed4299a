/*
 * Reply body with one clientInfo string. Lombok provides an empty constructor and one taking
 * clientInfo.
 */
package com.brisalor.user.travel.netty.module;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body of a REPLY message.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReplyClientBody {
    private String clientInfo;
}
