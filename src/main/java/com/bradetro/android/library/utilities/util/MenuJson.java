package com.bradetro.android.library.utilities.util;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Interface to implement the Menu Json.
 *
 */
public interface MenuJson {

    /**
     * This parser could parse from localResource or JSON
     * @param filename  this could be a jsonName or fileName (depends of the upper level/parser)
     * @param url The URL or local resource identified
     * @throws IOException
     */
    void parseJsonFile(String filename, String url) throws IOException;


    /**
     * Return the object with the json content
     * @param nodeName The name of the node to read
     * @param type The class of type you want to cast the json
     * @param <T>
     * @return Return the object with the json content
     */
    <T> T fromJson(String nodeName, Class<T> type) throws IOException;

    /**
     * Return true if the menu content its empty
     * @return Return true if the menu content its empty
     */
    boolean isEmpty();

    /**
     * Return the metadata associate to the URL
     * @param url the URL of the menu json
     * @return the metadata associate to the URL
     */
    JsonObject getMetadata(String url);
}
