/*
 * Collects relative endpoint paths as compile-time constants; all three build on API, so changing
 * it moves every endpoint.
 */
package com.valnoro.jcamera.repository.api

object OCR_URL{


    /**
     * Shared prefix, so OCR_CHRESULT expands to /api/1.0/DiseaseDiscernLog/sc/detect/pest/.
     */
    const val API ="/api/1.0"


    /**
     * 植物病害检测/OCR_BHRESULT
     *
     */
    const val OCR_BHRESULT ="$API/DiseaseDiscernLog/sc/detect/plant/"

    /**
     * 虫害检测
     */
    const val OCR_CHRESULT ="$API/DiseaseDiscernLog/sc/detect/pest/"


    /**
     * 病虫害识别历史记录
     */
    const val OCR_BCHLISTRESULT  ="$API/DiseaseDiscernLog/app/myself"





}
