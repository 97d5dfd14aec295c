package com.mivorio.dev623844.app709098;

public interface ItemClickListener {
    void onPhotoClicked(int position);
}
