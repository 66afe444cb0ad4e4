package brivelin.app.main;

import androidx.annotation.Keep;

import json.JsonKey;

public class RemoteBtns$POWERED_BY_CLASS {
    @JsonKey("app_id")
    String appId;

    @JsonKey("title")
    String title;
    @JsonKey("desc")
    String description;
    @JsonKey("url")
    String url;
    @JsonKey("app_logo")
    String appLogo;

    @Keep
    public RemoteBtns$POWERED_BY_CLASS() {}
}
