/*
 * Copies one template record from a PalmTempDTO onto a new PalmPublishEntity through chained
 * setters. The demo field is carried twice: once serialized to a JSON string with Gson, and once
 * as the original value. Custom demo and custom value are set to null on every converted entity.
 */
package me.tallaro.android.bydeal.module.palm.convert;

import com.google.gson.Gson;

import me.tallaro.android.bydeal.base.entity.palm.PalmPublishEntity;
import me.tallaro.android.bydeal.base.entity.palm.PalmTempDTO;

public class PalmTempConverter {

    /**
     * A null input yields null, so callers must check the result before use.
     */
    public static PalmPublishEntity convert(PalmTempDTO.TempsBean templesBean){
        if(templesBean !=null){
            PalmPublishEntity palmPublishEntity = new PalmPublishEntity();
            palmPublishEntity.setTempKey(templesBean.getTempKey())
                .setTempName(templesBean.getTempName())
                .setTempTags(templesBean.getTempTags())
                .setTitleName(templesBean.getTitleName())
                .setDictionaryKey(templesBean.getDictionaryKey())
                .setHasClock(templesBean.isHasClock())
                .setTempDemo(new Gson().toJson(templesBean.getTempDemo()))
                .setTempDemoList(templesBean.getTempDemo())
                .setHasCustom(templesBean.isHasCustom())
                .setPlantAType(templesBean.getPlantAReviceType())
                .setCustomTempDemo(null)
                .setCustomTempValue(null);
            return palmPublishEntity;
        }
        return null;
    }
}
