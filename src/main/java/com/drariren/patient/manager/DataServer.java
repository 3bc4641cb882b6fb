/*
 * Gives the hospital service entries shown to the user as a fixed list built in code, not loaded
 * from anywhere. Each entry has a display name, an in-app page path starting with "/pages/" and an
 * icon image URL. The class is a lazily created singleton using double-checked locking on a
 * volatile field.
 */
package com.drariren.patient.manager;

import com.drariren.patient.model.FeverClinicsNewBean;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    private volatile static DataServer instance = null;

    private DataServer() {
    }

    //双重校验
    public static DataServer getInstance() {
        // The first check skips locking after creation. The second, under the lock, stops a second
        // instance when two threads arrive together.
        if (instance == null) {
            synchronized (DataServer.class) {
                //双重检查
                if (instance == null) {
                    instance = new DataServer();
                }
            }
        }
        return instance;
    }


    /**
     * Each call builds a new list of the same five entries. They are added in this order, which is
     * the order callers receive: registration, convenience services, record printing, report
     * lookup and electronic records.
     */
    public List<FeverClinicsNewBean.SysModuleListBean> goHosList() {
        List<FeverClinicsNewBean.SysModuleListBean> list = new ArrayList<>();

        FeverClinicsNewBean.SysModuleListBean s1 = new FeverClinicsNewBean.SysModuleListBean();
        s1.setModuleName("挂号");
        s1.setJumpUrl("/pages/offlineRegistration/chooseDept");
        s1.setModuleIcon("https://static.clinic-app.example/index/icon/gua_hao.png");

        FeverClinicsNewBean.SysModuleListBean s2 = new FeverClinicsNewBean.SysModuleListBean();
        s2.setModuleName("便民服务");
        s2.setJumpUrl("/pages/convenienceService/convenienceService");
        s2.setModuleIcon("https://img.clinic-app.example/bmfw-s.png");

        FeverClinicsNewBean.SysModuleListBean s3 = new FeverClinicsNewBean.SysModuleListBean();
        s3.setModuleName("病案打印");
        s3.setJumpUrl("/pages/medicalPrint/searchMedicalPrint");
        s3.setModuleIcon("https://img.clinic-app.example/bady-s.png");

        FeverClinicsNewBean.SysModuleListBean s4 = new FeverClinicsNewBean.SysModuleListBean();
        s4.setModuleName("报告查询");
        s4.setJumpUrl("/pages/presentation/query");
        s4.setModuleIcon("https://static.clinic-app.example/index/icon/cha_xun_bao_gao.png");

        FeverClinicsNewBean.SysModuleListBean s5 = new FeverClinicsNewBean.SysModuleListBean();
        s5.setModuleName("电子病历");
        s5.setJumpUrl("/pages/electronicMedicalRecord/electronicMedicalRecord");
        s5.setModuleIcon("https://static.clinic-app.example/personalCenter/icon/dian_zi_bing_li_icon.png");

        list.add(s1);
        list.add(s2);
        list.add(s3);
        list.add(s4);
        list.add(s5);

        return list;
    }

}
