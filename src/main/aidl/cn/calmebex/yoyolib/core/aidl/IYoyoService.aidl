package cn.calmebex.yoyolib.core.aidl;

import cn.calmebex.yoyolib.core.aidl.IYoYoAidlInterface;

interface IYoyoService {
    IYoYoAidlInterface getYoYoAidlService();
}
