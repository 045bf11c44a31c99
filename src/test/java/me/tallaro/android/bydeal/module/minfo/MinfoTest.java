/*
 * Checks the business profile reached through the work bench's 商号信息 cell, and the edit screens it
 * opens, against the test backend. Each test builds a company (merchant) or personal business
 * fixture with a known address, contact and introduction, then opens the hub. It edits one part
 * and checks the toast, the value shown back on the profile and the field stored on the backend's
 * business record. Merchant data changes instead reach the backend as a MerchantInfoEdit awaiting
 * audit. The @After step shuts down the activity the fixture opened.
 */
package me.tallaro.android.bydeal.module.minfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.biz.user.UserMgrImpl;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoContactEditFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoIntroEditFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoKeywordFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoMainFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoModifyFrag;
import me.tallaro.android.bydeal.module.minfo.frag.MinfoPersonAddressEditFrag;
import me.tallaro.backend.Ad;
import me.tallaro.backend.MerchantInfoEdit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M1-M6: the business profile from the work bench's 商号信息 cell, and its edit screens. */
@RunWith(RobolectricTestRunner.class)
public class MinfoTest {

    /**
     * Null until a test builds its fixture; close() skips the teardown in that case.
     */
    private Minfo minfo;

    @After
    public void close() {
        if (minfo != null) {
            minfo.close();
        }
    }

    @Test
    public void m1ShowsTheProfileAndChangesTheLogo() throws Exception {
        minfo = Minfo.merchant();
        // An ad of type adType_businessInfo is added so the bottom banner the test waits for has
        // something to show.
        minfo.backend.store().table(Ad.class).add(new Ad("adType_businessInfo", "开业大吉",
                "http://127.0.0.1/ad", "http://127.0.0.1/ad@2x.png", "http://127.0.0.1/ad@3x.png"));
        minfo.openHub();
        AppDriver app = minfo.app;
        assertEquals("商号信息", app.text(R.id.base_title_text));
        assertEquals("老王饭店", app.text(R.id.tvName));
        // tvLabel shows the brand set in Minfo.merchant().
        assertEquals("老王", app.text(R.id.tvLabel));
        // The area is province, city and county joined with no separator.
        assertEquals("浙江省杭州市西湖区", app.text(R.id.tvArea));
        assertEquals("文三路1号", app.text(R.id.tvAddress));
        assertEquals("057188880000", app.text(R.id.tvContact));
        assertEquals("三十年老店", app.text(R.id.tvIntro));
        // A merchant's cells include 品牌故事; the person test checks that it is missing there.
        assertNotNull(AppDriver.findText(app.view(R.id.recyclerView), "品牌故事"));
        app.waitUntil("the bottom ad", () -> app.view(R.id.bannerView).getVisibility() == View.VISIBLE);

        // Tapping the logo opens the picker; the picked picture is uploaded and saved as the
        // business logo.
        app.click(R.id.layoutLogo);
        app.pick(AppDriver.picture("logo"));
        app.waitForToast("商号LOGO修改成功");
        assertTrue(minfo.business.logo, minfo.business.logo.endsWith(minfo.lastUploadKey()));
        // The app keeps the logged-in user in UserMgrImpl, and its current business must carry the
        // same new logo as the backend.
        assertEquals(minfo.business.logo, UserMgrImpl.getInstance().getUser().getCurrentBusiness().getLogo());
        assertEquals(View.VISIBLE, app.view(R.id.imgLogo).getVisibility());
    }

    @Test
    public void m1ShowsAPersonsProfileWithoutTheMerchantParts() throws Exception {
        minfo = Minfo.person();
        minfo.openHub();
        AppDriver app = minfo.app;
        assertEquals("个人商号信息", app.text(R.id.base_title_text));
        // A personal business shows one combined address line, from province to street.
        assertEquals("浙江省杭州市西湖区文三路1号", app.text(R.id.tvPersonAddress));
        // Parts a merchant has are hidden here: the modify entry used in m5, the area/identity
        // block and the brand story cell.
        assertEquals(View.GONE, app.view(R.id.tvModify).getVisibility());
        assertEquals(View.GONE, app.view(R.id.layoutAreaIdentity).getVisibility());
        assertEquals(null, AppDriver.findText(app.view(R.id.recyclerView), "品牌故事"));
        assertNotNull(AppDriver.findText(app.view(R.id.recyclerView), "经营关键词"));
        // settle lets pending loads finish, so the GONE check cannot pass just because the ad
        // request has not returned yet.
        app.settle();
        assertEquals(View.GONE, app.view(R.id.bannerView).getVisibility());
    }

    @Test
    public void m2ChangesTheContactPhone() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.layoutContact);
        app.waitForScreen(MinfoContactEditFrag.class);
        assertEquals("057188880000", app.text(R.id.etContent));
        // Clearing the field and saving is refused with a toast, and the edit screen stays open.
        app.type(R.id.etContent, "");
        app.click(R.id.base_title_right);
        assertEquals("请输入联系方式", app.latestToast());

        app.type(R.id.etContent, "13912345678");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("联系方式修改成功", app.latestToast());
        assertEquals("13912345678", app.text(R.id.tvContact));
        assertEquals("13912345678", minfo.business.tel);
        // The introduction stays as seeded: saving the contact must not overwrite other fields of
        // the business.
        assertEquals("三十年老店", minfo.business.introduction);
    }

    @Test
    public void m3ChangesTheIntroduction() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.layoutIntro);
        app.waitForScreen(MinfoIntroEditFrag.class);
        assertEquals("三十年老店", app.text(R.id.etContent));
        app.type(R.id.etContent, "杭帮菜，三十年老店");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("商号简介修改成功", app.latestToast());
        assertEquals("杭帮菜，三十年老店", app.text(R.id.tvIntro));
        assertEquals("杭帮菜，三十年老店", minfo.business.introduction);
        // The mirror of m2: the phone stays as seeded after the introduction is saved.
        assertEquals("057188880000", minfo.business.tel);
    }

    @Test
    public void m4ChangesAPersonsAddress() throws Exception {
        minfo = Minfo.person();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.click(R.id.layoutAddress);
        app.waitForScreen(MinfoPersonAddressEditFrag.class);
        // The edit screen starts from the seeded area and street.
        assertEquals("浙江省杭州市西湖区", app.text(R.id.tvPersonArea));
        assertEquals("文三路1号", app.text(R.id.etContent));

        app.click(R.id.layoutArea);
        // app.dialog() is the root view of the shown area picker; the wheels are set directly
        // rather than scrolled.
        View sheet = app.dialog();
        ((WheelView) sheet.findViewById(R.id.wv_province)).setCurrentItem(1);
        ((WheelView) sheet.findViewById(R.id.wv_district)).setCurrentItem(2);
        // Index 1 on the province wheel and 2 on the district wheel, with the city wheel
        // untouched, are expected to read as 上海市, 上海市, 浦东新区.
        sheet.findViewById(R.id.tv_picker_confirm).performClick();
        app.idle();
        assertEquals("上海市上海市浦东新区", app.text(R.id.tvPersonArea));
        app.type(R.id.etContent, "世纪大道100号");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("地址修改成功", app.latestToast());
        assertEquals("上海市上海市浦东新区世纪大道100号", app.text(R.id.tvPersonAddress));
        // Both the names and the area keys of the new choice must reach the business record.
        assertEquals("上海市", minfo.business.province);
        assertEquals("310000", minfo.business.provinceKey);
        assertEquals("310100", minfo.business.cityKey);
        assertEquals("浦东新区", minfo.business.county);
        assertEquals("310115", minfo.business.countyKey);
        assertEquals("世纪大道100号", minfo.business.address);
    }

    @Test
    public void m5SubmitsMerchantDataForAuditAndLocksItMeanwhile() throws Exception {
        minfo = Minfo.merchant();
        minfo.openHub();
        AppDriver app = minfo.app;
        // tvModify is the entry, hidden for a person, to the data that needs audit.
        app.click(R.id.tvModify);
        app.waitForScreen(MinfoModifyFrag.class);
        // The form fills after a load, so the test waits for the name before editing.
        app.waitUntil("the data loaded", () -> "老王饭店".equals(app.text(R.id.etName)));
        // Here the area parts are joined with " - ", unlike the profile's joined form.
        assertEquals("浙江省 - 杭州市 - 西湖区", app.text(R.id.etArea));
        app.type(R.id.etAddress, "");
        app.click(R.id.base_title_right);
        // An empty street address is refused before anything is sent.
        assertEquals("请输入详细地址", app.latestToast());

        app.type(R.id.etName, "老王大饭店");
        app.type(R.id.etAddress, "文三路2号");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("修改已提交审核", app.latestToast());
        // The change is stored as a MerchantInfoEdit awaiting audit; the brand was not typed, yet
        // it must travel with the request, as must the unchanged county key.
        MerchantInfoEdit edit = minfo.backend.store().table(MerchantInfoEdit.class).all().get(0);
        assertEquals("老王大饭店", edit.businessName);
        assertEquals("老王", edit.brand);
        assertEquals("330106", edit.countyKey);
        assertEquals("文三路2号", edit.address);
        assertEquals(MerchantInfoEdit.WAIT, edit.auditStatus);

        // Reopening shows the pending change rather than the business's current data, with the
        // name field disabled and no text on the save button.
        app.click(R.id.tvModify);
        app.waitForScreen(MinfoModifyFrag.class);
        app.waitUntil("the change under audit shown", () -> "老王大饭店".equals(app.text(R.id.etName)));
        assertEquals("资料修改已提交，正在审核中", app.text(R.id.tvAuditStatus));
        assertFalse(app.view(R.id.etName).isEnabled());
        assertEquals("", app.text(R.id.base_title_right));
    }

    @Test
    public void m6SetsTheOperatingKeywords() throws Exception {
        minfo = Minfo.merchant();
        // A seeded keyword lets the test check that the screen loads it before it is replaced.
        minfo.business.operateKeyword = "杭帮菜";
        minfo.openHub();
        AppDriver app = minfo.app;
        app.clickText("经营关键词");
        app.waitForScreen(MinfoKeywordFrag.class);
        app.waitUntil("the keywords loaded", () -> "杭帮菜".equals(app.text(R.id.etContent)));
        // Keywords are saved as the text typed, space included.
        app.type(R.id.etContent, "杭帮菜 私房菜");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("添加成功", app.latestToast());
        assertEquals("杭帮菜 私房菜", minfo.business.operateKeyword);
    }

    @Test
    public void m6SavesAPersonsKeywordsThroughThePersonCall() throws Exception {
        minfo = Minfo.person();
        minfo.openHub();
        AppDriver app = minfo.app;
        app.clickText("经营关键词");
        app.waitForScreen(MinfoKeywordFrag.class);
        // With no keyword seeded, saving the empty field is refused with 请输入关键词.
        app.settle();
        app.click(R.id.base_title_right);
        assertEquals("请输入关键词", app.latestToast());
        app.type(R.id.etContent, "上门维修");
        app.click(R.id.base_title_right);
        app.waitForScreen(MinfoMainFrag.class);
        assertEquals("添加成功", app.latestToast());
        // A personal business saves through its own request, and the keyword must still land on
        // the same business field.
        assertEquals("上门维修", minfo.business.operateKeyword);
    }
}
