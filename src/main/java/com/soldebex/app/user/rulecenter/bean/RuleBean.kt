/*
 * A serializable tree node holding a name, URL, optional children and int tag.
 */
package com.soldebex.app.user.rulecenter.bean

import java.io.Serializable

data class RuleBean(val name: String, val url: String, val children: List<RuleBean>?,val pos:Int) :
    Serializable
