/*
 * Drives certifying a business or a personal business end to end: choosing a region, finding an
 * unclaimed business and claiming it with photos of papers, applying for a new one through a form,
 * and the audit result screen with sending a rejected application again. data() seeds one user
 * before each test, and tests put businesses straight into the store, unclaimed() building
 * status_toClaim ones inside or outside 东城区. The helpers chain searchFromWorkBench into
 * searchInDongcheng into openClaim, and openNewBusinessForm with fillNewBusinessForm serve the
 * new-business tests. After a submit the tests read the store's Business objects directly, with
 * waitForStatus and appliedFor polling until the backend has changed them.
 */
package me.tallaro.android.bydeal.module.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import java.io.IOException;
import java.util.concurrent.Callable;

import me.tallaro.android.bydeal.AppDriver;
import me.tallaro.android.bydeal.MainFragment;
import me.tallaro.android.bydeal.R;
import me.tallaro.android.bydeal.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.bydeal.base.dialog.CmDialogFragment;
import me.tallaro.android.bydeal.base.dialog.SelectAddressDialog;
import me.tallaro.android.bydeal.base.view.ItemFunctionInputCompt;
import me.tallaro.android.bydeal.module.merchant.dialog.AuthDialog;
import me.tallaro.android.bydeal.module.merchant.frag.CommitAptitudeFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFirstFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantAuthResultFragment;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantPersonAuthFrag;
import me.tallaro.android.bydeal.module.merchant.frag.MerchantSearchFrag;
import me.tallaro.android.bydeal.module.mine.frags.MyMerchantFragment;
import me.tallaro.android.bydeal.module.palm.dialog.IndustryRowDialog;
import me.tallaro.base.wheel.WheelView;
import me.tallaro.backend.BackendServer;
import me.tallaro.backend.Business;
import me.tallaro.backend.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * M24-M28: certifying a business (认证商号) or a personal business (认证个人商号): find it in a
 * region and claim it with papers, or apply for a new one; the audit's result and applying again.
 * An application waits as status_auditTo until the platform sets the business's status.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    /**
     * The seeded user's login, used by the Screens login helpers.
     */
    private static final String PHONE = "13800000031";
    private static final String PASSWORD = "abc123";

    private AppDriver app;
    private BackendServer backend;
    /**
     * Seeded in data(); claims and applications are checked against its id.
     */
    private User user;

    @Before
    public void data() throws Exception {
        backend = AppDriver.backend();
        user = backend.store().addUser(PHONE, PASSWORD, "老王");
    }

    @After
    public void close() {
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
    }

    /** A business nobody claimed yet, in 北京市 北京市 东城区 (the area sheet's first choice) or elsewhere. */
    private Business unclaimed(String name, boolean inDongcheng) {
        // claimUserId is left unset here, and the refused-claim test expects it still to be 0
        // afterwards.
        Business business = new Business();
        business.businessName = name;
        business.businessType = "BUSINESS";
        business.businessStatus = "status_toClaim";
        business.address = "东直门内大街5号";
        // 110000, 110100 and 110101 are the keys the area sheet's default 北京市-北京市-东城区 carries, so
        // inDongcheng decides whether a search there finds the business; the other keys put it in
        // an area the search must leave out.
        business.provinceKey = inDongcheng ? "110000" : "310000";
        business.cityKey = inDongcheng ? "110100" : "310100";
        business.countyKey = inDongcheng ? "110101" : "310101";
        // add returns the stored business, which tests keep and read after the app has changed it.
        return backend.store().businesses().add(business);
    }

    private static ItemFunctionInputCompt item(AppDriver app, int id) {
        return app.view(id);
    }

    /** Types into the item's field key by key (its filters see one character at a time). */
    private void type(int item, String text) {
        EditText field = item(app, item).getEditText();
        // A call with an empty string only clears the field, which the validation test uses to
        // blank the phone and the owner's ID card.
        field.setText("");
        for (int i = 0; i < text.length(); i++) {
            field.append(text.substring(i, i + 1));
        }
        // idle() lets work queued by the field's watchers run before the next step.
        app.idle();
    }

    /** 认证商号 or 认证个人商号 in the choice of kind, then the area sheet's first area, then the search. */
    private MerchantSearchFrag searchInDongcheng(String kind) {
        // The kind's label tapped in AuthDialog decides whether the business or the personal
        // search follows.
        Screens.tapInDialog(app, AuthDialog.class, kind);
        app.waitForScreen(MerchantAuthFirstFrag.class);
        app.click(R.id.item_address);
        // Confirming the picker without scrolling keeps its first choices, which the next assert
        // pins as 北京市-北京市-东城区.
        Screens.waitForDialog(app, SelectAddressDialog.class).getView()
                .findViewById(R.id.tv_picker_confirm).performClick();
        app.idle();
        assertEquals("北京市-北京市-东城区", item(app, R.id.item_address).getTvCenterValue());
        // item_name opens the search, limited to the area just chosen.
        app.click(R.id.item_name);
        return app.waitForScreen(MerchantSearchFrag.class);
    }

    /** From the work bench of a user with no business: 去认证 and the choice of kind. */
    private MerchantSearchFrag searchFromWorkBench(String kind) {
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        app.click(R.id.btn_auth);
        return searchInDongcheng(kind);
    }

    /** Searches the kind from the work bench for the typed text, taps the name and agrees: the claim form. */
    private void openClaim(String kind, String typed, String name) {
        MerchantSearchFrag search = searchFromWorkBench(kind);
        app.type(R.id.et_search, typed);
        Screens.waitForText(app, search.getView(), name);
        Screens.tap(app, search.getView(), name);
        // The claim form opens only after 同意 is tapped in the CmDialogFragment that follows the
        // tap on a name.
        Screens.tapInDialog(app, CmDialogFragment.class, "同意");
        app.waitForScreen(CommitAptitudeFrag.class);
    }

    private void waitForStatus(final Business business, final String status) {
        app.waitUntil(business.businessName + " " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The backend changes this same Business object in place; status.equals also copes
                // with businessStatus still being null.
                return status.equals(business.businessStatus);
            }
        });
    }

    private Business appliedFor(final String name) {
        // Polls until a business with the name exists, then looks it up again to return it, since
        // find gives null while none matches.
        app.waitUntil("an application for " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return backend.store().businesses().find(b -> name.equals(b.businessName)) != null;
            }
        });
        return backend.store().businesses().find(b -> name.equals(b.businessName));
    }

    @Test
    public void m24SearchTheChosenAreaForTheBusinessToClaim() {
        // Both names match the typed 老王 but only the first lies in 东城区, so the second shows the
        // search keeps to the chosen area.
        unclaimed("老王烧烤", true);
        unclaimed("老王面馆", false);
        MerchantSearchFrag search = searchFromWorkBench("认证商号");
        app.type(R.id.et_search, "老王");
        Screens.waitForText(app, search.getView(), "老王烧烤");
        assertFalse("another area", Screens.shows(search.getView(), "老王面馆"));
    }

    @Test
    public void m24NoNewApplicationWhileOneIsAudited() {
        // The user already has a business in status_auditTo, which is what makes the add action
        // refuse with a notice.
        backend.store().addBusiness(user, "老王烧烤", "BUSINESS", "status_auditTo");
        app = AppDriver.open(backend);
        Screens.openMyMerchants(app, PHONE, PASSWORD);
        // settle() lets the merchant list load before base_title_right, the add action, is tapped.
        app.settle();
        app.click(R.id.base_title_right);
        CmDialogFragment notice = Screens.waitForDialog(app, CmDialogFragment.class);
        assertTrue(Screens.shows(notice.getView(), "当前有认证在审核中，无法创建"));
    }

    @Test
    public void m25ClaimAFoundBusinessWithItsPapers() throws IOException {
        Business shop = unclaimed("老王烧烤", true);
        openClaim("认证商号", "老王", "老王烧烤");
        assertEquals("老王烧烤", app.text(R.id.tv_business_name));
        // The front and back of the ID card and the licence are each chosen by tapping their image
        // and then Screens.pickPicture.
        app.click(R.id.iv_front);
        Screens.pickPicture(app, "front");
        app.click(R.id.iv_behind);
        Screens.pickPicture(app, "back");
        app.click(R.id.iv_license);
        Screens.pickPicture(app, "licence");
        app.click(R.id.base_title_right);

        // The claim is done when the seeded business reaches status_auditTo and carries this
        // user's id and all three photo fields.
        waitForStatus(shop, "status_auditTo");
        assertEquals(user.id, shop.claimUserId);
        assertNotNull(shop.licence);
        assertNotNull(shop.corporateIdCarFace);
        assertNotNull(shop.corporateBack);
        app.waitForScreen(MainFragment.class);
        assertEquals("提交成功", app.latestToast());
    }

    @Test
    public void m25AClaimNeedsBothSidesOfTheIdCardAndTheLicence() throws IOException {
        Business shop = unclaimed("老王烧烤", true);
        openClaim("认证商号", "老王", "老王烧烤");
        app.click(R.id.iv_front);
        Screens.pickPicture(app, "front");
        // Checks run in order: with only the front chosen the ID card message comes first, and
        // with both sides the licence message.
        app.click(R.id.base_title_right);
        assertEquals("请上传身份证正反面", app.latestToast());
        app.click(R.id.iv_behind);
        Screens.pickPicture(app, "back");
        app.click(R.id.base_title_right);
        assertEquals("请上传营业执照", app.latestToast());
        // After settle(), the unchanged status and a claimUserId of 0 show no claim reached the
        // backend.
        app.settle();
        assertEquals("status_toClaim", shop.businessStatus);
        assertEquals(0, shop.claimUserId);
    }

    @Test
    public void m25ClaimAFoundPersonalBusinessWithTheIdCardOnly() throws IOException {
        Business person = unclaimed("王小明", true);
        // Turned into a PERSON business whose identity JSON has 律师 at its second level, which the
        // claim form shows as the post.
        person.businessType = "PERSON";
        person.sex = "male";
        person.phone = "13900001111";
        person.identity = "{\"key1\":\"identity_law\",\"name1\":\"法律服务\",\"key2\":\"identity_law_lawyer\",\"name2\":\"律师\"}";
        openClaim("认证个人商号", "王小", "王小明");
        assertEquals("律师", app.text(R.id.tv_person_post));
        app.click(R.id.iv_front);
        Screens.pickPicture(app, "front");
        app.click(R.id.iv_behind);
        Screens.pickPicture(app, "back");
        // A personal claim is sent with the two ID card sides only; no licence is asked for.
        app.click(R.id.base_title_right);

        waitForStatus(person, "status_auditTo");
        assertEquals(user.id, person.claimUserId);
        // The phone and sex set on the business beforehand must come through the claim unchanged.
        assertEquals("13900001111", person.phone);
        assertEquals("male", person.sex);
        assertNotNull(person.corporateIdCarFace);
        assertNull(person.licence);
        // Claiming also adds the business id to the user's businessIds.
        assertTrue(user.businessIds.contains(person.businessId));
    }

    /** From the empty search: 创建新商号 opens the form with the area searched in. */
    private MerchantAuthFragment openNewBusinessForm() {
        MerchantSearchFrag search = searchFromWorkBench("认证商号");
        app.type(R.id.et_search, "新开的店");
        // With no match the search offers 创建新商号, and the form keeps the area chosen before the
        // search.
        Screens.waitForText(app, search.getView(), "没有找到相关商号");
        Screens.tap(app, search.getView(), "创建新商号");
        MerchantAuthFragment form = app.waitForScreen(MerchantAuthFragment.class);
        assertEquals("北京市-北京市-东城区", item(app, R.id.item_area).getTvCenterValue());
        return form;
    }

    private void fillNewBusinessForm() throws IOException {
        // Fields are filled in form order through the key-by-key type helper; the industry comes
        // from the Screens sheet helper, which the apply test pins as 餐饮美食 - 中餐.
        type(R.id.item_company_name, "新开的店");
        type(R.id.item_other_name, "新店");
        Screens.chooseIndustry(app, R.id.item_industry);
        type(R.id.item_phone, "01088886666");
        type(R.id.item_address, "东直门内大街8号");
        type(R.id.item_social, "91110101MA0000000X");
        app.click(R.id.iv_upload);
        Screens.pickPicture(app, "licence");
        type(R.id.item_owner, "王大明");
        type(R.id.item_owner_idcard, "110101199001011234");
        app.click(R.id.imageIdentity);
        Screens.pickPicture(app, "front");
        app.click(R.id.imageIdentityBack);
        Screens.pickPicture(app, "back");
    }

    @Test
    public void m26ApplyForANewBusiness() throws IOException {
        openNewBusinessForm();
        fillNewBusinessForm();
        assertEquals("餐饮美食 - 中餐", item(app, R.id.item_industry).getTvCenterValue());
        app.click(R.id.base_title_right);

        // Found by name, the new business must reach status_auditTo with the form's values on its
        // fields: the 东城区 key and name, brand from the other name, credit code, owner, industry
        // child key and all three photos.
        Business applied = appliedFor("新开的店");
        waitForStatus(applied, "status_auditTo");
        assertEquals("BUSINESS", applied.businessType);
        assertEquals(user.id, applied.claimUserId);
        assertEquals("110101", applied.countyKey);
        assertEquals("东城区", applied.county);
        assertEquals("新店", applied.brand);
        assertEquals("91110101MA0000000X", applied.creditCode);
        assertEquals("王大明", applied.corporateName);
        assertEquals("industry_food_restaurant", applied.childIdentityKey);
        assertNotNull(applied.licence);
        assertNotNull(applied.corporateIdCarFace);
        assertNotNull(applied.corporateBack);
        app.waitForScreen(MainFragment.class);
        assertEquals("提交成功，请耐心等待结果", app.latestToast());
    }

    @Test
    public void m26TheFormIsCheckedBeforeAnythingIsSent() throws IOException {
        openNewBusinessForm();
        // An empty form is refused on its first field, the company name.
        app.click(R.id.base_title_right);
        assertEquals("请输入公司名称", app.latestToast());
        fillNewBusinessForm();
        // 12345 is refused as a phone although every other field is filled.
        type(R.id.item_phone, "12345");
        app.click(R.id.base_title_right);
        assertEquals("请输入正确的联系电话", app.latestToast());
        type(R.id.item_phone, "");
        type(R.id.item_owner_idcard, "");
        // With phone and owner ID card both cleared, the message shown is the ID card one.
        app.click(R.id.base_title_right);
        assertEquals("请输入法人身份证", app.latestToast());
        app.settle();
        // After settle() no business of that name exists, so none of the refused submits reached
        // the backend.
        assertNull(backend.store().businesses().find(b -> "新开的店".equals(b.businessName)));
    }

    /** From the choice of a personal business: 王小明 is not found in 东城区, so a new form opens. */
    private void openNewPersonalForm() {
        MerchantSearchFrag search = searchInDongcheng("认证个人商号");
        app.type(R.id.et_search, "王小明");
        Screens.waitForText(app, search.getView(), "没有找到相关商号");
        Screens.tap(app, search.getView(), "创建新商号");
        app.waitForScreen(MerchantPersonAuthFrag.class);
    }

    @Test
    public void m27ApplyForAPersonalBusinessFromMyBusinesses() throws IOException {
        // Opened from my businesses rather than the work bench, so after the submit the app
        // returns to MyMerchantFragment.
        app = AppDriver.open(backend);
        Screens.openMyMerchants(app, PHONE, PASSWORD);
        app.settle();
        app.click(R.id.base_title_right);
        openNewPersonalForm();
        // The phone item comes filled with the logged-in user's phone and cannot be edited.
        assertEquals(PHONE, item(app, R.id.item_phone).getEditTextValue());
        assertFalse(item(app, R.id.item_phone).getEditText().isEnabled());

        type(R.id.item_name, "王小明");
        app.click(R.id.item_gender);
        Screens.tapInDialog(app, CmChooseDialogFragment.class, "男");
        Screens.chooseIndustry(app, R.id.item_post);
        // The helper's pick on the post item is 法律服务 - 律师, which the backend later holds as
        // identity_law_lawyer.
        assertEquals("法律服务 - 律师", item(app, R.id.item_post).getTvCenterValue());
        app.click(R.id.fl_front);
        Screens.pickPicture(app, "front");
        app.click(R.id.iv_back);
        Screens.pickPicture(app, "back");
        app.click(R.id.base_title_right);

        Business applied = appliedFor("王小明");
        waitForStatus(applied, "status_auditTo");
        assertEquals("PERSON", applied.businessType);
        assertEquals("male", applied.sex);
        assertEquals(PHONE, applied.phone);
        assertEquals("110101", applied.countyKey);
        assertEquals("identity_law_lawyer", applied.childIdentityKey);
        assertNotNull(applied.corporateIdCarFace);
        assertNotNull(applied.corporateBack);
        // A personal application carries no licence.
        assertNull(applied.licence);
        app.waitForScreen(MyMerchantFragment.class);
        assertEquals("提交成功，请耐心等待结果", app.latestToast());
    }

    @Test
    public void m27APersonalApplicationNeedsAGenderAndAPost() {
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        app.click(R.id.btn_auth);
        openNewPersonalForm();
        type(R.id.item_name, "王小明");
        // Checks run in order: gender, then post, then the ID card front, each shown once the one
        // before it is satisfied.
        app.click(R.id.base_title_right);
        assertEquals("请选择性别", app.latestToast());
        app.click(R.id.item_gender);
        Screens.tapInDialog(app, CmChooseDialogFragment.class, "女");
        app.click(R.id.base_title_right);
        assertEquals("请选择职业身份", app.latestToast());
        Screens.chooseIndustry(app, R.id.item_post);
        app.click(R.id.base_title_right);
        assertEquals("请上传身份证人像面", app.latestToast());
    }

    @Test
    public void m27APostWithoutAChildDropsTheChildPickedBefore() throws IOException {
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        app.click(R.id.btn_auth);
        openNewPersonalForm();
        type(R.id.item_name, "王小明");
        app.click(R.id.item_gender);
        Screens.tapInDialog(app, CmChooseDialogFragment.class, "男");
        Screens.chooseIndustry(app, R.id.item_post);
        assertEquals("法律服务 - 律师", item(app, R.id.item_post).getTvCenterValue());
        // then 教师, which has no child
        app.click(R.id.item_post);
        IndustryRowDialog sheet = Screens.waitForDialog(app, IndustryRowDialog.class);
        ((WheelView) sheet.getView().findViewById(R.id.wv_industry)).setCurrentItem(3);
        Screens.tapInDialog(app, IndustryRowDialog.class, "完成");
        app.click(R.id.fl_front);
        Screens.pickPicture(app, "front");
        app.click(R.id.iv_back);
        Screens.pickPicture(app, "back");
        app.click(R.id.base_title_right);

        Business applied = appliedFor("王小明");
        waitForStatus(applied, "status_auditTo");
        assertEquals("identity_teacher", applied.childIdentityKey);
        assertFalse(applied.identity, applied.identity.contains("identity_law_lawyer"));
    }

    @Test
    public void m24TheLocatingOverlayClosesWhenNoCityIsFound() throws Exception {
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        // the user lets the app locate the device; no fix with a city comes here
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        app.click(R.id.btn_auth);
        Screens.tapInDialog(app, AuthDialog.class, "认证商号");
        app.waitForScreen(MerchantAuthFirstFrag.class);
        // The loading overlay shows while the location is sought.
        assertTrue("locating", app.loadingShows());
        // the location SDK takes some seconds to give up
        for (int tries = 1; ; tries++) {
            try {
                app.waitForLoading();
                break;
            } catch (AssertionError e) {
                if (tries == 3) {
                    throw e;
                }
            }
        }
    }

    @Test
    public void m28AnApplicationUnderAuditBlocksTheWorkBench() {
        // A business under audit sends 口碑管理 to the audit result screen instead of the dashboard.
        backend.store().addBusiness(user, "老王烧烤", "BUSINESS", "status_auditTo");
        app = AppDriver.open(backend);
        Screens.logInToWorkBench(app, PHONE, PASSWORD);
        app.clickText("口碑管理");
        app.waitForScreen(MerchantAuthResultFragment.class);
        app.waitUntil("the audit state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "审核中，请耐心等待！".equals(app.text(R.id.tv_result));
            }
        });
        assertEquals("结果将会在1～7个工作日之内反馈", app.text(R.id.tv_reason));
        // The resubmit button stays hidden while the audit runs.
        assertEquals(View.GONE, app.view(R.id.btn_commit_again).getVisibility());
    }

    @Test
    public void m28ARejectedApplicationIsSentAgain() {
        // The rejected business gets a full set of earlier values, so the resubmit form can be
        // filled in from it.
        final Business shop = backend.store().addBusiness(user, "老王烧烤", "BUSINESS", "status_auditReject");
        shop.changeInfo = "营业执照不清晰";
        shop.identity = "{\"key1\":\"industry_food\",\"name1\":\"餐饮美食\"}";
        shop.childIdentityKey = "industry_food";
        shop.address = "东直门内大街5号";
        shop.creditCode = "91110101MA0000001X";
        shop.corporateName = "王大明";
        shop.corporateIdCard = "110101199001011234";
        shop.licence = "http://127.0.0.1/licence.png";
        shop.corporateIdCarFace = "http://127.0.0.1/front.png";
        shop.corporateBack = "http://127.0.0.1/back.png";
        shop.province = "北京市";
        shop.provinceKey = "110000";
        shop.city = "北京市";
        shop.cityKey = "110100";
        shop.county = "东城区";
        shop.countyKey = "110101";
        app = AppDriver.open(backend);
        // Position 0 and the name pick this business in the merchant list.
        Screens.openMyMerchant(app, PHONE, PASSWORD, 0, "老王烧烤");
        app.waitForScreen(MerchantAuthResultFragment.class);
        app.waitUntil("the rejection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "认证失败".equals(app.text(R.id.tv_result));
            }
        });
        assertEquals("失败原因：营业执照不清晰", app.text(R.id.tv_reason));

        app.click(R.id.btn_commit_again);
        app.waitForScreen(MerchantAuthFragment.class);
        app.waitUntil("the application shown again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The form is ready when the company name shows the stored name; that name then
                // cannot be edited.
                return "老王烧烤".equals(item(app, R.id.item_company_name).getEditTextValue());
            }
        });
        assertFalse(item(app, R.id.item_company_name).getEditText().isEnabled());
        // The industry shows the parent name alone because the identity has only a first level.
        assertEquals("餐饮美食", item(app, R.id.item_industry).getTvCenterValue());
        // Only the phone is changed before sending again.
        type(R.id.item_phone, "01088886666");
        app.click(R.id.base_title_right);

        // Sending again updates the same business: status back to audit, changeInfo cleared, the
        // new tel, the licence URL kept, and still one business in the store.
        waitForStatus(shop, "status_auditTo");
        assertNull(shop.changeInfo);
        assertEquals("01088886666", shop.tel);
        assertEquals("http://127.0.0.1/licence.png", shop.licence);
        assertEquals(1, backend.store().businesses().size());
        app.waitForScreen(MyMerchantFragment.class);
    }

    @Test
    public void m28ARejectedPersonalApplicationIsSentAgain() {
        final Business person = backend.store().addBusiness(user, "王小明", "PERSON", "status_auditReject");
        person.changeInfo = "身份证照片模糊";
        person.sex = "male";
        person.phone = PHONE;
        person.identity = "{\"key1\":\"identity_law\",\"name1\":\"法律服务\",\"key2\":\"identity_law_lawyer\",\"name2\":\"律师\"}";
        person.childIdentityKey = "identity_law_lawyer";
        person.corporateIdCarFace = "http://127.0.0.1/front.png";
        person.corporateBack = "http://127.0.0.1/back.png";
        person.province = "北京市";
        person.provinceKey = "110000";
        person.city = "北京市";
        person.cityKey = "110100";
        app = AppDriver.open(backend);
        // Position 1 and the name pick the personal business in the merchant list.
        Screens.openMyMerchant(app, PHONE, PASSWORD, 1, "王小明");
        app.waitForScreen(MerchantAuthResultFragment.class);
        app.waitUntil("the rejection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "失败原因：身份证照片模糊".equals(app.text(R.id.tv_reason));
            }
        });
        app.click(R.id.btn_commit_again);
        app.waitForScreen(MerchantPersonAuthFrag.class);
        app.waitUntil("the application shown again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "法律服务-律师".equals(item(app, R.id.item_post).getTvCenterValue());
            }
        });
        assertEquals("王小明", item(app, R.id.item_name).getEditTextValue());
        // The city item shows only province and city, since the personal business was given no
        // county.
        assertEquals("北京市-北京市", item(app, R.id.item_city).getTvCenterValue());
        // The prefilled application is sent unchanged.
        app.click(R.id.base_title_right);

        waitForStatus(person, "status_auditTo");
        assertNull(person.changeInfo);
        assertEquals("male", person.sex);
        assertEquals("http://127.0.0.1/front.png", person.corporateIdCarFace);
        // One business in the store shows the resubmit updated the rejected business instead of
        // adding a new one.
        assertEquals(1, backend.store().businesses().size());
        app.waitForScreen(MyMerchantFragment.class);
        assertEquals("提交成功，请耐心等待结果", app.latestToast());
    }
}
