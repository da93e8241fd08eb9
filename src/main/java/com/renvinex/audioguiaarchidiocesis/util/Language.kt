package com.renvinex.audioguiaarchidiocesis.util

/**
 * A language the guide is offered in: its code ("es"), the name of its flag drawable ("lg_sp")
 * and its label.
 */
class Language(val code: String, val image: String, val name: String)
