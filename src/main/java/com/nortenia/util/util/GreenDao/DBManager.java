package com.nortenia.util.util.GreenDao;

/**
 * Database manager. The app keeps no local database here, so there is nothing open to close.
 */
public class DBManager {

    public static void close() {
    }
}
