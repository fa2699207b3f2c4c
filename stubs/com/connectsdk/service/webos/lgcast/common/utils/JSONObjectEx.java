// Stand-in for LG cast's JSON object helper.
package com.connectsdk.service.webos.lgcast.common.utils;

public class JSONObjectEx extends org.json.JSONObject {
}
