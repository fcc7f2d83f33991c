package com.mineren.guro.util;

/**
 * Date formatter that adapters hand on to the contact manager when they ask for contact photos.
 */
public class DateFormatter {
}
