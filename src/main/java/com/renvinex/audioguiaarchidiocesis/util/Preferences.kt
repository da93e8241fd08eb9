/*
 * Maps a numeric app id, expected as 0 through 8, to resource names held as strings, to color
 * resource ids and to a childish flag. It also builds the list of selectable languages for an app.
 * Each per-id lookup is a when with an else branch, so an unknown id yields an empty string, 0 or
 * false rather than an exception. The only persisted state is a per-app download flag, read and
 * written through getBooleanPreference and putPreference under a key built from DOWNLOAD_APP.
 * Several ids share assets: 0, 2 and 7 reuse the capillareal images in most lookups.
 */
package com.renvinex.audioguiaarchidiocesis.util

import android.content.Context

import com.renvinex.audioguiaarchidiocesis.R

import java.util.ArrayList

/**
 * Holds no instance state; every member lives in the companion object, so callers reach them as
 * Preferences.getIcon(id) and similar.
 */
class Preferences {
    companion object {
        /**
         * Prefix for the per-app download flag key; the id is appended as text, so app 3 is stored
         * under "download_3".
         */
        const val DOWNLOAD_APP = "download_"

        /**
         * Builds a new list on each call, with Spanish and English first and then a set chosen by
         * the flags; the third Language argument is the display name from getStringLanguage.
         * Traced: childish false with appId 2 gives 11 entries es, en, fr, de, it, pt, ru, zh, ja,
         * nl, ko; childish true with appId 6 gives only es and en.
         */
        fun getLanguages(context: Context, childish: Boolean, appId: Long): ArrayList<Language> {
            var languages = ArrayList<Language>()

            var spanish = Language("es", "lg_sp", Preferences.getStringLanguage(context, "es"))
            var english = Language("en", "lg_eng", Preferences.getStringLanguage(context, "en"))


            languages.add(spanish)
            languages.add(english)
            if (!childish && appId != 4L) {
                var french = Language("fr", "lg_fr", Preferences.getStringLanguage(context, "fr"))
                var deutsch = Language("de", "lg_ale", Preferences.getStringLanguage(context, "de"))
                var italian = Language("it", "lg_it", Preferences.getStringLanguage(context, "it"))
                var portuguese = Language("pt", "lg_por", Preferences.getStringLanguage(context, "pt"))
                var russian = Language("ru", "lg_rus", Preferences.getStringLanguage(context, "ru"))
                var chinese = Language("zh", "lg_chi", Preferences.getStringLanguage(context, "zh"))
                var japanese = Language("ja", "lg_jap", Preferences.getStringLanguage(context, "ja"))
                var nederlands = Language("nl", "lg_hol", Preferences.getStringLanguage(context, "nl"))
                // Polish is built but not offered in the list
                var polish = Language("pl", "lg_pol", Preferences.getStringLanguage(context, "pl"))
                var korean = Language("ko", "lg_kor", Preferences.getStringLanguage(context, "ko"))


                languages.add(french)
                languages.add(deutsch)
                languages.add(italian)
                languages.add(portuguese)
                languages.add(russian)
                languages.add(chinese)
                languages.add(japanese)
                languages.add(nederlands)
                languages.add(korean)
            }else if(appId == 4L){
                var french = Language("fr", "lg_fr", Preferences.getStringLanguage(context, "fr"))
                var italian = Language("it", "lg_it", Preferences.getStringLanguage(context, "it"))
                var deutsch = Language("de", "lg_ale", Preferences.getStringLanguage(context, "de"))

                languages.add(french)
                languages.add(italian)
                languages.add(deutsch)
            }

            return languages
        }

        /**
         * Reads the flag under the same key that setDownloadMonument writes, so both must keep
         * building it as DOWNLOAD_APP plus the id.
         */
        fun downloadMonument(context: Context, idApp: Long): Boolean {
            return getBooleanPreference(context, DOWNLOAD_APP+idApp)
        }

        /**
         * Stores value under DOWNLOAD_APP plus the id, so id 5 uses "download_5".
         */
        fun setDownloadMonument(context: Context, idApp: Long, value: Boolean) {
            putPreference(context, DOWNLOAD_APP+idApp, value)
        }

        /**
         * Resolves a two-letter code to a string resource through the given context's resources.
         * Codes with no branch, including "pl", fall through to the empty string below.
         */
        fun getStringLanguage(context: Context, language: String): String {
            when(language) {
                "es" -> return context.getString(R.string.es)
                "en" -> return context.getString(R.string.en)
                "fr" -> return context.getString(R.string.fr)
                "de" -> return context.getString(R.string.de)
                "it" -> return context.getString(R.string.it)
                "pt" -> return context.getString(R.string.pt)
                "ru" -> return context.getString(R.string.ru)
                "zh" -> return context.getString(R.string.zh)
                "ja" -> return context.getString(R.string.ja)
                "nl" -> return context.getString(R.string.nl)
                "ko" -> return context.getString(R.string.ko)
            }
            // Reached for any unmatched code, so callers get "" rather than null or an exception.
            return ""
        }

        /**
         * Returns a resource name as a string, not an id; ids 0 and 1 share "fondo_catedral" and
         * ids 6 and 7 share "fondo_infantil".
         */
        fun getBackground(appId: Long): String {
            return when (appId) {
                0L -> return "fondo_catedral"
                1L -> return "fondo_catedral"
                2L -> return "fondo_capillareal"
                3L -> return "fondo_cartuja"
                4L -> return "fondo_abadia"
                5L -> return "fondo_sanjeronimo"
                6L -> return "fondo_infantil"
                7L -> return "fondo_infantil"
                8L -> return "fondo_sannicolas"
                else -> return ""
            }
        }

        /**
         * Dark counterpart of getBackground; ids 6 and 7 have no "_negro" name and return the same
         * "fondo_infantil" as getBackground.
         */
        fun getBackgroundBlack(appId: Long): String {
            return when (appId) {
                0L -> return "fondo_catedral_negro"
                1L -> return "fondo_catedral_negro"
                2L -> return "fondo_capillareal_negro"
                3L -> return "fondo_cartuja_negro"
                4L -> return "fondo_abadia_negro"
                5L -> return "fondo_sanjeronimo_negro"
                6L -> return "fondo_infantil"
                7L -> return "fondo_infantil"
                8L -> return "fondo_sannicolas_negro"
                else -> return ""
            }
        }

        /**
         * The only lookup where id 0 gets a value of its own, "archidiosesis_logo"; each id from 0
         * to 8 maps to a different name here.
         */
        fun getIcon(appId: Long): String {
            return when (appId) {
                0L -> return "archidiosesis_logo"
                1L -> return "catedral_logo"
                2L -> return "capillareal_logo"
                3L -> return "cartuja_logo"
                4L -> return "abadia_logo"
                5L -> return "sanjeronimo_logo"
                6L -> return "catedral_infantil_logo"
                7L -> return "capillareal_infantil_logo"
                8L -> return "iglesia_san_nicolas_logo"
                else -> return ""
            }
        }

        /**
         * getCloseIcon, getForImage, getPlayImage, getPauseImage, getRevImage and getIconSetting
         * share one prefix table: 0, 2 and 7 use "capillareal", 1 and 6 "catedral", 3 "cartuja", 4
         * "abadia", 5 "sanjeronimo" and 8 "sannicolas". A new app id has to be added to each of
         * them.
         */
        fun getCloseIcon(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_cerrar"
                1L -> return "catedral_cerrar"
                2L -> return "capillareal_cerrar"
                3L -> return "cartuja_cerrar"
                4L -> return "abadia_cerrar"
                5L -> return "sanjeronimo_cerrar"
                6L -> return "catedral_cerrar"
                7L -> return "capillareal_cerrar"
                8L -> return "sannicolas_cerrar"
                else -> return ""
            }
        }

        /**
         * Same prefixes as getCloseIcon with the suffix "_for", so id 7 gives "capillareal_for".
         */
        fun getForImage(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_for"
                1L -> return "catedral_for"
                2L -> return "capillareal_for"
                3L -> return "cartuja_for"
                4L -> return "abadia_for"
                5L -> return "sanjeronimo_for"
                6L -> return "catedral_for"
                7L -> return "capillareal_for"
                8L -> return "sannicolas_for"
                else -> return ""
            }
        }

        /**
         * Same prefix table with "_play"; id 3 gives "cartuja_play", and an unknown id such as 9
         * gives "".
         */
        fun getPlayImage(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_play"
                1L -> return "catedral_play"
                2L -> return "capillareal_play"
                3L -> return "cartuja_play"
                4L -> return "abadia_play"
                5L -> return "sanjeronimo_play"
                6L -> return "catedral_play"
                7L -> return "capillareal_play"
                8L -> return "sannicolas_play"
                else -> return ""
            }
        }

        /**
         * Same prefix table with "_pause"; id 6 gives "catedral_pause".
         */
        fun getPauseImage(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_pause"
                1L -> return "catedral_pause"
                2L -> return "capillareal_pause"
                3L -> return "cartuja_pause"
                4L -> return "abadia_pause"
                5L -> return "sanjeronimo_pause"
                6L -> return "catedral_pause"
                7L -> return "capillareal_pause"
                8L -> return "sannicolas_pause"
                else -> return ""
            }
        }

        /**
         * Same prefix table with "_rev"; id 8 gives "sannicolas_rev".
         */
        fun getRevImage(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_rev"
                1L -> return "catedral_rev"
                2L -> return "capillareal_rev"
                3L -> return "cartuja_rev"
                4L -> return "abadia_rev"
                5L -> return "sanjeronimo_rev"
                6L -> return "catedral_rev"
                7L -> return "capillareal_rev"
                8L -> return "sannicolas_rev"
                else -> return ""
            }
        }

        /**
         * Returns an R.color resource id, not a color value, so it still has to be resolved
         * through a context. Unknown ids return 0, which Android never assigns to a resource.
         */
        fun getColor(appId: Long): Int {
            return when (appId) {
                0L -> return R.color.colorCapilla
                1L -> return R.color.colorCatedral
                2L -> return R.color.colorCapilla
                3L -> return R.color.colorMonasterio
                4L -> return R.color.colorAbadia
                5L -> return R.color.colorSanjeronimo
                6L -> return R.color.colorCatedral
                7L -> return R.color.colorCapilla
                8L -> return R.color.colorSannicolas
                else -> return 0
            }
        }

        /**
         * Non-empty only for ids 6 and 7, the same ids for which getItschildish returns true.
         */
        fun getImageChildish(appId: Long): String {
            return when (appId) {
                0L -> return ""
                1L -> return ""
                2L -> return ""
                3L -> return ""
                4L -> return ""
                5L -> return ""
                6L -> return "catedral_infantil_fondo_launch"
                7L -> return "capillareal_infantil_fondo_launch"
                else -> return ""
            }
        }

        /**
         * Same prefix table as getCloseIcon with the suffix "_menu".
         */
        fun getIconSetting(appId: Long): String {
            return when (appId) {
                0L -> return "capillareal_menu"
                1L -> return "catedral_menu"
                2L -> return "capillareal_menu"
                3L -> return "cartuja_menu"
                4L -> return "abadia_menu"
                5L -> return "sanjeronimo_menu"
                6L -> return "catedral_menu"
                7L -> return "capillareal_menu"
                8L -> return "sannicolas_menu"
                else -> return ""
            }
        }

        /**
         * Only 6 and 7 return true; passing this result as the childish argument of getLanguages
         * limits those ids to Spanish and English.
         */
        fun getItschildish(appId: Long): Boolean {
            return when (appId) {
                0L -> return false
                1L -> return false
                2L -> return false
                3L -> return false
                4L -> return false
                5L -> return false
                6L -> return true
                7L -> return true
                else -> return false
            }
        }

        /**
         * Ids 0, 6 and 7 have no name of their own and fall to ""; id 2 uses "capilla_download"
         * rather than the "capillareal" prefix used in the other lookups.
         */
        fun getLogoNoDownload(appId: Long): String {
            return when (appId) {
                0L -> return ""
                1L -> return "catedral_download"
                2L -> return "capilla_download"
                3L -> return "cartuja_download"
                4L -> return "abadia_download"
                5L -> return "sanjeronimo_download"
                8L -> return "sannicolas_download"
                else -> return ""
            }
        }

    }
}
