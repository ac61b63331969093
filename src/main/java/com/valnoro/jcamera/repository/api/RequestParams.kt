/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.valnoro.jcamera.repository.api

    class RequestParams
