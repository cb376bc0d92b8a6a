/*
 * Holds one downline tree entry as nullable vars, so any field may be absent or reassigned after
 * construction; eight fields (v1 to v6, usvp, uovp) share type V.
 */
package com.bradetro.android.module.volumesgroup.data.vgdownline.model

data class Tree(
    var eid: String?,
    var id: Int?,
    var cc: String?,
    var typ: Typ?,
    var lvl: Lvl?,
    var nam: Nam?,
    var flg: Flg?,
    var ttl: Ttl?,
    var v1: V?,
    var v2: V?,
    var v3: V?,
    var v4: V?,
    var v5: V?,
    var v6: V?,
    var usvp: V?,
    var uovp: V?,
    var lnk: Lnk?,
    var dl: Int?,
    var uid: Int?,
    var em: String?,
    var grc: Grc?,
    var block: Boolean?,
    var nsa: String?,
    var did: String?
)
