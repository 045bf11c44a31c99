/*
 * Hands out one shared instance of each repository, created lazily on first request. getInstance
 * builds the provider on its first call and returns the same object afterwards. Each getter checks
 * its own field for null, builds the implementation once and keeps it in that field for later
 * calls. Some getters return an interface type and others the concrete class, so callers reach
 * only the members of the returned type. The last few getters delegate to earlier ones and so
 * share their cached objects. Nothing here clears or replaces a cached repository.
 */
package me.tallaro.android.bydeal.base.repo;

import me.tallaro.android.bydeal.base.repo.impl.AdvertisingRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.BizRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.CommentRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.CommonRepo;
import me.tallaro.android.bydeal.base.repo.impl.CouponRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.GoodsRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.IndexRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.MerchantRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.MessageRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.MinfoRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.ModuleRepo;
import me.tallaro.android.bydeal.base.repo.impl.OrderRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.PalmAboutRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.ProfileRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.ReceiptRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.ReputationManageRepoImpl;
import me.tallaro.android.bydeal.base.repo.impl.TeamRepoImpl;

public class RepoProvider {
    private CommonRepo commonRepo;
    private IBizRepo bizRepo;

    private IProfileRepo profileRepo;
    private IPalmAboutRepo palmAboutRepo;
    /**
     * Held as the concrete MessageRepoImpl but returned from getMessageRepo as IMessageRepo, so
     * callers reach only the interface methods.
     */
    private MessageRepoImpl messageRepo;
    private IMerchantRepo merchantRepo;
    private ICommentRepo commentRepo;
    private IIndexRepo indexRepo;
    private OrderRepo orderRepo;
    /**
     * These fields keep their concrete types, and their getters return those types directly.
     */
    private ReceiptRepoImpl receiptRepo;
    private MinfoRepoImpl minfoRepo;
    private CouponRepoImpl couponRepo;
    private ReputationManageRepoImpl reputationManageRepo;
    private ModuleRepo moduleRepo;

    /**
     * The field names do not match the classes they hold: extraProvider holds an
     * AdvertisingRepoImpl, searchRepo a GoodsRepoImpl and shareRepo a TeamRepoImpl. Their getters
     * use the field names.
     */
    private AdvertisingRepoImpl extraProvider;
    private GoodsRepoImpl searchRepo;
    private TeamRepoImpl shareRepo;

    /**
     * Set once by getInstance and never reset.
     */
    private static RepoProvider instance;

    /**
     * Private, so getInstance is the only way to get a provider.
     */
    private RepoProvider() {
    }

    public static RepoProvider getInstance() {
        // The first call finds null and creates the provider; every later call skips this branch
        // and returns the same object.
        if (null == instance) {
            instance = new RepoProvider();
        }
        return instance;
    }

    public CommonRepo getCommonRepo() {
        // Worked case for every getter: the first getCommonRepo call finds null, builds a
        // CommonRepo and stores it, and the second call skips construction and returns the stored
        // one.
        if (null == commonRepo) {
            commonRepo = new CommonRepo();
        }
        return commonRepo;
    }
    public IBizRepo getBizRepo() {
        // The field is typed IBizRepo but filled with a BizRepoImpl.
        if (null == bizRepo) {
            bizRepo = new BizRepoImpl();
        }
        return bizRepo;
    }


    /**
     * profile
     *
     * @return profile有关
     */
    public IProfileRepo getProfileRepo() {
        if (null == profileRepo) {
            profileRepo = new ProfileRepoImpl();
        }
        return profileRepo;
    }

    public IPalmAboutRepo getPalmAboutRepo() {
        if (null == palmAboutRepo) {
            palmAboutRepo = new PalmAboutRepoImpl();
        }
        return palmAboutRepo;
    }
    public IMessageRepo getMessageRepo(){
        if (null == messageRepo){
            messageRepo = new MessageRepoImpl();
        }
        return messageRepo;
    }

    public IMerchantRepo getMerchantRepo(){
        if (null == merchantRepo){
            merchantRepo = new MerchantRepoImpl();
        }
        return merchantRepo;
    }

    public ICommentRepo getCommentRepo(){
        if (null == commentRepo){
            commentRepo = new CommentRepoImpl();
        }
        return commentRepo;
    }

    public IIndexRepo getIndexRepo(){
        if (null == indexRepo){
            indexRepo = new IndexRepoImpl();
        }
        return indexRepo;
    }

    public OrderRepo getOrderRepo(){
        if (null == orderRepo){
            orderRepo = new OrderRepoImpl();
        }
        return orderRepo;
    }

    public ReceiptRepoImpl getReceiptRepo(){
        if (null == receiptRepo){
            receiptRepo = new ReceiptRepoImpl();
        }
        return receiptRepo;
    }

    public MinfoRepoImpl getMinfoRepo(){
        if (null == minfoRepo){
            minfoRepo = new MinfoRepoImpl();
        }
        return minfoRepo;
    }

    public CouponRepoImpl getCouponRepo(){
        if (null == couponRepo){
            couponRepo = new CouponRepoImpl();
        }
        return couponRepo;
    }

    public ReputationManageRepoImpl getReputationManageRepo(){
        if (null == reputationManageRepo){
            reputationManageRepo = new ReputationManageRepoImpl();
        }
        return reputationManageRepo;
    }

    public ModuleRepo getModuleRepo(){
        if (null == moduleRepo){
            moduleRepo = new ModuleRepo();
        }
        return moduleRepo;
    }

    public AdvertisingRepoImpl getExtraProvider(){
        // Builds an AdvertisingRepoImpl despite the getter's name.
        if (null == extraProvider){
            extraProvider = new AdvertisingRepoImpl();
        }
        return extraProvider;
    }

    /**
     * 商品
     */
    public GoodsRepoImpl getSearchRepo(){
        // Builds a GoodsRepoImpl and keeps it in searchRepo.
        if (null == searchRepo){
            searchRepo = new GoodsRepoImpl();
        }
        return searchRepo;
    }

    /**
     * 服务团队与分享链接
     */
    public TeamRepoImpl getShareRepo(){
        // Builds a TeamRepoImpl and keeps it in shareRepo.
        if (null == shareRepo){
            shareRepo = new TeamRepoImpl();
        }
        return shareRepo;
    }

    /**
     * The getters below are other names of the ones above and return the same objects.
     */
    public CouponRepoImpl getStatsRepo(){
        // Because of the delegation, whichever of getStatsRepo, getExtraRepoD or getCouponRepo
        // runs first creates the CouponRepoImpl, so getStatsRepo() == getCouponRepo() holds in any
        // call order.
        return getCouponRepo();
    }

    public CouponRepoImpl getExtraRepoD(){
        return getCouponRepo();
    }

    /**
     * getIndustryRepo and getExtraRepoJ share the MinfoRepoImpl cached by getMinfoRepo.
     */
    public MinfoRepoImpl getIndustryRepo(){
        return getMinfoRepo();
    }

    public MinfoRepoImpl getExtraRepoJ(){
        return getMinfoRepo();
    }

    /**
     * Returns the object cached by getReputationManageRepo.
     */
    public ReputationManageRepoImpl getReviewRepo(){
        return getReputationManageRepo();
    }

    /**
     * Returns the same IMerchantRepo object that getMerchantRepo gives out.
     */
    public IMerchantRepo getCacheRepo(){
        return getMerchantRepo();
    }
}
