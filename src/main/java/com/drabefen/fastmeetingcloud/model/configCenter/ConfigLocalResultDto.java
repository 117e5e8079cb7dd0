/*
 * Envelope for local features.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

import com.drabefen.manager.model.configCenter.ConfigLocalDto;

/**
 * The config center's answer to a local features request.
 */
public class ConfigLocalResultDto {
    private int resCode;
    /**
     * Null if the answer has no result.
     */
    private ConfigLocalDto result;

    public int getResCode() {
        return resCode;
    }

    public ConfigLocalDto getResult() {
        return result;
    }
}
