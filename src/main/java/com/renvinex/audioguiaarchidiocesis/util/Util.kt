package com.renvinex.audioguiaarchidiocesis.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.widget.ArrayAdapter
import android.widget.Spinner

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val PREFERENCES_NAME = "audioguia_preferences"

/**
 * The app's one preferences file, where userLanguage, selectLanguage and the download_N flags are
 * kept.
 */
fun getPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

/**
 * Writes in the background with apply; a caller that needs it on disk at once commits afterwards.
 */
fun putPreference(context: Context, key: String, value: Boolean) {
    getPreferences(context).edit().putBoolean(key, value).apply()
}

fun getBooleanPreference(context: Context, key: String): Boolean =
    getPreferences(context).getBoolean(key, false)

fun getStringPreference(context: Context, key: String): String? =
    getPreferences(context).getString(key, null)

/**
 * The language the user chose, or null before any choice.
 */
fun getLanguagePreference(context: Context): String? = getStringPreference(context, "userLanguage")

fun getDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

fun format(millis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

/**
 * True when there is an active network that is connected.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
    return connectivityManager?.activeNetworkInfo?.isConnected == true
}

/**
 * True when the active network runs over wifi, mobile data or ethernet.
 */
fun isOnline(context: Context, activity: Context): Boolean {
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

fun configureDefaultAdapter(spinner: Spinner, list: List<String>) {
    val adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, list)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
}
