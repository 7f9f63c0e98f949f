package com.brabenia.dianjing.api.data;

import com.google.gson.JsonObject;

/**
 * The envelope whose data is a JSON object.
 */
public class BasicResponseJson extends BasicResponse<JsonObject> {
}
