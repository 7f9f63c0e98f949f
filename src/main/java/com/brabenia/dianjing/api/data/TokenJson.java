/*
 * JSON object that starts out holding the application's current token under the key "token".
 */
package com.brabenia.dianjing.api.data;

import com.brabenia.dianjing.app.HelperApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenJson extends JSONObject {

  public TokenJson() throws JSONException {
    put("token", HelperApplication.getToken());
  }

  public static TokenJson newInstance() throws JSONException {
    // put returns this same object, so the cast holds; the token key is simply written a second
    // time.
    return (TokenJson) new TokenJson().put("token", HelperApplication.getToken());
  }
}
