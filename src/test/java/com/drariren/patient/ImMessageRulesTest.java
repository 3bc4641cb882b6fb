/*
 * Checks that the app's custom IM messages keep their fields through encode and decode. Each
 * message is built from JSON bytes, encoded, and rebuilt from those bytes by the same byte-array
 * constructor. Several fields are joined into one space-separated string so a single assertEquals
 * covers them all.
 */
package com.drariren.patient;

import com.drariren.patient.im.extension.BuyDrugBean;
import com.drariren.patient.im.message.BuyDrugMessage;
import com.drariren.patient.im.message.BuyDrugResultMessage;
import com.drariren.patient.im.message.InquiryMessage;
import com.drariren.patient.im.message.InspectFormMessage;
import com.drariren.patient.im.message.MsgRecordMessage;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/** Rules the IM jobs rest on: custom messages survive encode/decode. */
public class ImMessageRulesTest extends ImTestBase {

    /**
     * Lets the JSON be written with single quotes and turns every single quote into a double quote
     * before UTF-8 encoding. Any apostrophe inside a value would be turned too.
     */
    private static byte[] json(String s) {
        return s.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void customMessagesSurviveEncodeAndDecode() {
        String drugs = "'drugInfoList':[{'genericName':'阿司匹林','specification':'100mg','usageValue':'每日一次','price':'12','count':2,'status':1},"
                + "{'genericName':'硝苯地平','specification':'10mg','usageValue':'每日两次','price':'20','count':1,'status':0}]";
        // The inner constructor decodes the JSON; encode and the outer constructor then make the
        // round trip whose result is checked.
        BuyDrugMessage buy = new BuyDrugMessage(new BuyDrugMessage(json("{'content':'买药'," + drugs + "}")).encode());
        BuyDrugBean second = buy.getDrugInfoList().get(1);
        assertEquals("买药 2 硝苯地平 10mg 每日两次 20 1", buy.getContent() + " " + buy.getDrugInfoList().size() + " "
                + second.getGenericName() + " " + second.getSpecification() + " " + second.getUsageValue() + " "
                + second.getPrice() + " " + second.getCount());
        BuyDrugResultMessage result = new BuyDrugResultMessage(new BuyDrugResultMessage(json("{'content':'结果'," + drugs + "}")).encode());
        // "1 0 2" reads as: the first drug's status 1, the second drug's status 0, the first
        // drug's count 2.
        assertEquals("1 0 2", result.getDrugInfoList().get(0).getStatus() + " " + result.getDrugInfoList().get(1).getStatus()
                + " " + result.getDrugInfoList().get(0).getCount());

        InspectFormMessage form = new InspectFormMessage(new InspectFormMessage(json("{'deptInspectList':[{'name':'心电图','price':'30','type':'1','projectType':'2'}],"
                + "'laboratoryInspectList':[{'name':'血常规','price':'20','type':'2'}],'medicalTechnicianInspectList':[],'otherInspectList':[{'name':'CT','price':'300','type':'1'}]}")).encode());
        // The "0" is the size of the empty medicalTechnicianInspectList, so an empty array must
        // come back as an empty list.
        assertEquals("心电图 30 1 2 血常规 0 CT", form.getDeptInspectList().get(0).getName() + " " + form.getDeptInspectList().get(0).getPrice()
                + " " + form.getDeptInspectList().get(0).getType() + " " + form.getDeptInspectList().get(0).getProjectType() + " "
                + form.getLaboratoryInspectList().get(0).getName() + " " + form.getMedicalTechnicianInspectList().size() + " "
                + form.getOtherInspectList().get(0).getName());

        MsgRecordMessage record = new MsgRecordMessage(new MsgRecordMessage(json("{'recordType':'1','preConsultId':'4001','content':'记录'}")).encode());
        assertEquals("4001", record.getPreConsultId());
    }

    @Test
    public void inquiryWithNullImagesDecodesWithNoImages() {
        // A null images field must decode to an empty list, so size() gives 0 rather than failing
        // on null.
        assertEquals(0, new InquiryMessage(json("{'name':'张明','images':null}")).getImages().size());
    }
}
