/*
 * Checks the app's chat message types end to end in a Robolectric conversation screen. Each
 * content is delivered through LocalImService into the open private chat with 2001, and the newest
 * list row is inspected. The test checks the row's text, the provider class that RongContext holds
 * for the type and, where a tap target is given, the activity or web page the tap starts. The
 * table test gathers every failure into a list and asserts once at the end, so one broken card
 * does not hide the others. A second test covers burn-after-reading text, whose body stays hidden
 * until its unread marker is tapped.
 */
package com.drariren.patient;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.ActivityImagePreview;
import com.drariren.patient.activity.ConversationActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.im.message.*;
import com.lib.config.WebUrlConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongContext;
import io.rong.imlib.LocalImService;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every message card the doctor sends is decoded, rendered by its provider, and its tap opens its page. */
public class MessageCardsTest extends ImTestBase {

    /**
     * Lets the fixtures use single quotes: every ' becomes ", so {'a':'1'} becomes {"a":"1"}. The
     * backslash-quote pairs inside nested extra strings become backslash-double-quote, which is an
     * escaped quote in JSON.
     */
    private static byte[] json(String s) {
        return s.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void everyCardRendersAndOpensItsPage() {
        login("13800000001");
        ConversationActivity chat = openChat("2001", "陈建国");
        // A nested JSON string carrying consultId 5001 and patientId 1001. Several expected
        // targets are built from these ids, for example PATIENTDETAIL + 5001 and the drug URL
        // ending &id=1001.
        String extra = "'extra':'{\\'consultId\\':\\'5001\\',\\'patientId\\':\\'1001\\'}'";
        TextMessage card = TextMessage.obtain("请完善就诊卡");
        // A plain TextMessage is tested as a card through this clickType extra; its tap goes to
        // R.id.text1 and is expected to open PCARDLIST.
        card.setExtra("{\"clickType\":\"card\"}");
        // This row expects null text, so the text check is skipped. ImageMessage is also the one
        // type allowed a provider outside the app's provider package, and its tap is matched by
        // intent action.
        ImageMessage image = ImageMessage.obtain(android.net.Uri.parse("file:///x.jpg"), android.net.Uri.parse("file:///x.jpg"));
        // content, text it shows, id of the view tapped (0: the card), the page it opens (null: none)
        Object[][] cards = {
                {new InquiryMessage(json("{'name':'张明','gender':'1','age':'30','typeName':'图文问诊','content':'头痛三天'," + extra + "}")),
                        "头痛三天", 0, WebUrlConfig.PATIENTDETAIL + "5001"},
                {new InspectMessage(json("{'source':'2','inspectType':'1','inspectInfo':['血常规'],'itemCount':'1','amount':'20','totalAmount':'20','inspectId':'i1'}")),
                        "血常规", 0, WebUrlConfig.INSPECT},
                {new ReexamineMessage(json("{'name':'张明','gender':'1','age':'30','typeName':'复诊开方','disease':'高血压','content':'续方','images':['http://img/1.png']}")),
                        "高血压", R.id.rv_img, ActivityImagePreview.class.getName()},
                {new RecommendDrugMessage(json("{'content':'建议服用','drugInfoList':[{'drugId':'d1','name':'阿司匹林','specification':'100mg','price':'12'}]," + extra + "}")),
                        "阿司匹林", R.id.btn_buy, WebUrlConfig.DRUG_CONTENT + "[d1]&id=1001"},
                {new UnifyReportMessage(json("{'subType':'1','reportId':'r1','title':'处方','content':'高血压','time':'2024-01-01'," + extra + "}")),
                        "已为您开具电子处方", 0, WebUrlConfig.PRESCRIPTION_DETAILS + "r1"},
                {new SurveySendMessage(json("{'surveyId':'1','feedbackId':'8001','content':'满意度调查'}")),
                        "满意度调查", 0, WebUrlConfig.QUESTION_DETAIL + "1&from=2"},
                {new ArticleMessage(json("{'articleId':'a1','name':'高血压饮食','cover':'','isJump':'false'}")),
                        "高血压饮食", 0, WebUrlConfig.ARTICLE_DETAIL + "a1"},
                {new DoctorInfoMessage(json("{'doctorId':'102','name':'刘静','deptName':'神经内科','hospitalName':'市第一人民医院','technicalTitles':'副主任医师','speciality':'头痛','isAssistant':'false'," + extra + "}")),
                        "刘静", 0, WebUrlConfig.ROOM_PAGE + "102&formDoctorId=2001&isTransform=true&formConsultId=5001"},
                {new DoctorLiveMessage(json("{'doctorLiveId':'l1','title':'高血压讲座','cover':''}")),
                        "高血压讲座", 0, WebUrlConfig.VIDEO_DETAIL + "l1"},
                {new ServiceCardMessage(json("{'content':'图文问诊券','rule':'满30可用','cardTimes':'2'}")), "图文问诊券", -1, null},
                {new TransferClinicMessage(json("{'id':'t1','content':'转诊'}")), "转诊申请", -1, null},
                {new TripartiteSendMessage(json("{'tripartiteId':'tp1','amount':'100','doctorNames':'陈建国、刘静','startTime':'2024-01-01 10:00','content':'三方会诊'}")),
                        "陈建国、刘静", 0, WebUrlConfig.TRIPARTITE_TIP + "tp1"},
                {new SelectAddressMessage(json("{'address':'西湖区文三路','addressId':'ad1','extra':'{}'}")), "配送地址：西湖区文三路", -1, null},
                {new MsgRecordMessage(json("{'recordType':'1','preConsultId':'4001','content':'接诊记录'}")),
                        "点击查看", 0, WebUrlConfig.CHAT_RECORD + "4001"},
                {new CustomNotificationMessage(json("{'message':'您可以赞赏医生','extra':'{\\'clickType\\':\\'gratuity\\',\\'consultId\\':\\'5001\\'}'}")),
                        "您可以赞赏医生", R.id.rc_msg, WebUrlConfig.REWARD + "2001&consultId=5001"},
                {new CallSTerminateMessage(json("{'mediaType':'AUDIO','direction':'MT','reason':'HANGUP','extra':'01:05'}")), "01:05", -1, null},
                {card, "请完善就诊卡", R.id.text1, WebUrlConfig.PCARDLIST + "?current=1"},
                {image, null, 0, "io.rong.imkit.intent.action.picturepagerview"},
                {new ApplyDrugMessage(json("{'name':'张明','gender':'1','age':'30','diseaseName':'高血压','content':'申请续药'}")), "高血压", -1, null},
                {new AppraiseMessage(json("{'level':'满意','content':'医生很耐心','tags':['专业']}")), "医生很耐心", -1, null},
                {new BuyDrugMessage(json("{'content':'买药','drugInfoList':[{'genericName':'阿司匹林肠溶片','price':'12','specification':'100mg','usageValue':'每日一次'}]}")),
                        "阿司匹林肠溶片", -1, null},
                {new BuyDrugResultMessage(json("{'content':'结果','drugInfoList':[{'genericName':'硝苯地平','price':'20','specification':'10mg','usageValue':'每日两次'}]}")),
                        "硝苯地平", -1, null},
                {new InspectFormMessage(json("{'deptInspectList':[{'name':'心电图','price':'30','type':'1'}],'laboratoryInspectList':[],'medicalTechnicianInspectList':[],'otherInspectList':[]}")), "心电图", -1, null},
                {new OnlineReserveMessage(json("{'title':'线上预约','type':'图文问诊','reserveTime':'2024-01-01','payAmount':'30'}")), "图文问诊", -1, null},
        };
        // Each card's faults go here, and any exception is caught per card so the loop moves on to
        // the next one.
        List<String> faults = new ArrayList<>();
        for (Object[] c : cards) {
            MessageContent content = (MessageContent) c[0];
            String name = content.getClass().getSimpleName();
            try {
                // Delivered as an incoming private message from 2001, the target of the open chat,
                // so it is added to rc_list.
                LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, content);
                ViewGroup list = chat.findViewById(R.id.rc_list);
                // Laying out after delivery makes the list bind the new row before its last child
                // is read.
                layout(chat);
                // The last laid-out child is taken as the row just delivered.
                View row = list.getChildAt(list.getChildCount() - 1);
                if (c[1] != null && !texts(row).contains((String) c[1])) {
                    faults.add(name + " shows " + texts(row));
                    // On a text mismatch the remaining checks for this card are skipped.
                    continue;
                }
                // Looks up the template registered for the content's class and requires it to come
                // from the app's own provider package.
                String provider = RongContext.getInstance().getMessageTemplate(content.getClass()).getClass().getName();
                if (!(content instanceof ImageMessage) && !provider.startsWith("com.drariren.patient.im.provider.")) {
                    faults.add(name + " rendered by " + provider);
                }
                // A negative id means no tap check, 0 means tap the visible card view itself, and
                // any other value names a view inside that card.
                int id = (Integer) c[2];
                if (id < 0) {
                    continue;
                }
                // The content container is reached as the second child of the row's second child;
                // this fixed path depends on the row layout.
                ViewGroup container = (ViewGroup) ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(1);
                View shown = null;
                // The container holds several views, and the last visible one is kept as this
                // message's card. If none is visible, shown stays null and the exception that
                // follows is recorded as a fault.
                for (int i = 0; i < container.getChildCount(); i++) {
                    shown = container.getChildAt(i).getVisibility() == View.VISIBLE ? container.getChildAt(i) : shown;
                }
                View target = id == 0 ? shown : shown.findViewById(id);
                // The drug card must first refuse a buy with nothing selected. The test then
                // selects the first drug row, so the shared click below on btn_buy can open the
                // page.
                if (content instanceof RecommendDrugMessage) {
                    click(target);
                    assertEquals("请至少选择一项药品", ShadowToast.getTextOfLatestToast());
                    // Lays out again so the drug list has child views to click.
                    layout(chat);
                    click(((RecyclerView) shown.findViewById(R.id.rv)).getChildAt(0));
                } else if (target instanceof RecyclerView) {
                    target.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
                    target.layout(0, 0, 800, 800);
                    target = ((RecyclerView) target).getChildAt(0);
                }
                click(target);
                // A one-element array lets the lambda store the intent it polled, since a lambda
                // can only capture effectively final locals.
                Intent[] started = new Intent[1];
                waitUntil(() -> (started[0] = started()) != null);
                String expected = (String) c[3];
                // An intent with an explicit component is compared by class name, and one without
                // is compared by action, as for the image viewer.
                String got = started[0].getComponent() != null ? started[0].getComponent().getClassName() : started[0].getAction();
                String url = started[0].getStringExtra(WebExplorerFragment.EXTRA_URL);
                // A card passes if the class or action equals the expected value, or if its
                // EXTRA_URL starts with it. For example, a URL of QUESTION_DETAIL + 1&from=2
                // followed by more parameters still matches.
                if (!(expected.equals(got) || url != null && url.startsWith(expected))) {
                    faults.add(name + " opened " + got + " " + url);
                }
            } catch (Throwable e) {
                faults.add(name + " " + e);
            }
        }
        // Joining with newlines makes the failure message list every broken card, one per line.
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    @Test
    public void tapOnUnreadBurnAfterReadingTextRevealsIt() {
        login("13800000001");
        ConversationActivity chat = openChat("2001", "陈建国");
        TextMessage burn = TextMessage.obtain("明天上午复查血压");
        // setDestruct marks the message burn-after-reading, so the row shows an unread marker
        // instead of the body.
        burn.setDestruct(true);
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, burn);
        ViewGroup list = chat.findViewById(R.id.rc_list);
        assertFalse(messages(chat).contains("明天上午复查血压"));
        // Tapping tv_unread in the newest row must reveal the text in the chat's messages.
        click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_unread));
        assertTrue(messages(chat).contains("明天上午复查血压"));
    }

    /**
     * Reads from the application's shadow rather than an activity's, and removes the intent it
     * returns; null means nothing has been started yet.
     */
    private static Intent started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i;
    }
}
