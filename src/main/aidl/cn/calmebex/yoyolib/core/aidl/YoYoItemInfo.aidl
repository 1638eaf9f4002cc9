package cn.calmebex.yoyolib.core.aidl;

parcelable YoYoItemInfo;
