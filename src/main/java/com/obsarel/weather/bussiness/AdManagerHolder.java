/*
 * Lazy holder: the AdManager singleton is built when getInstance first loads this class.
 */
package com.obsarel.weather.bussiness;

/**
 * AdManager Holder
 *
 */
final class AdManagerHolder {
    static final AdManager instance = new AdManager();
}
