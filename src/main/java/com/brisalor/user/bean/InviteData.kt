package com.brisalor.user.bean

/**
 * inviteTime is kept as plain text, and nothing here parses it as a date.
 */
data class InviteData(
    val phone: String,//  手机号码
    val nickname: String,//  昵称
    val inviteTime: String//  受邀时间
)
