/*
 * Reuses the picture screen for video: the folder list holds only folders of media-library videos,
 * with no recent row, every tap opens the video grid as OTHER_FILE, and the inherited time groups
 * then list those video files.
 */
package com.eltevo.saasfiles.fragments.allfragments;

import android.content.Intent;
import android.provider.MediaStore;

import com.eltevo.saasfiles.beans.FileInfo;
import com.eltevo.saasfiles.ui.SaasGridVideActivity;

import java.util.ArrayList;

/**
 * 视频：媒体库中含有视频的文件夹，点击后打开视频网格选择
 */
public class VideoFilesFragment extends PictureFilesFragment {

    @Override
    protected ArrayList<FileInfo> getFolderInfos() {
        return getMediaFolders(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    protected Intent getGridIntent(int position, FileInfo folder) {
        Intent intent = new Intent(getActivity(), SaasGridVideActivity.class);
        intent.putExtra(SaasGridVideActivity.VIDEO_PATH, folder.getFilePath());
        intent.putExtra(SaasGridVideActivity.WITCH_FILE, SaasGridVideActivity.OTHER_FILE);
        return intent;
    }
}
