package com.eltevo.saaswebview.serviceModelFactory.dealExceptions;

import com.eltevo.saaswebview.dataInfo.UpLoadPictureInfo;

/**
 * The upload progress of camera.uploadPicture: the same answer as UpLoadPictureInfo.
 */
public class UpLoadPicture extends UpLoadPictureInfo {
}
