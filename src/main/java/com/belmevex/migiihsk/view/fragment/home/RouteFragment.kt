/*
 * Runs the route tab of the home screen. It picks which route page fills its child container and
 * keeps that choice in step with the server, the local route table and a queue of unsent results.
 * Replies from MigiiApiHelper are turned back into JSON with Gson, checked for a status-true
 * marker, stored through insertDataType and passed to initUiRoute. initUiRoute sets the progress
 * flags in preferenceHelper that resetRoute reads to choose the intro, prepare, overview, detail
 * or choose-target page. Events from the activity-scoped HomeItemViewModel and calls from the host
 * start these same paths, the first tabRouteSelected starts loading, and showPlaceHolder switches
 * panels on the one reused binding.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRouteBinding
import com.belmevex.migiihsk.model.route.ObjectCacheResultRoute
import com.belmevex.migiihsk.model.route.RouteJSONObject
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.custom_view.dialog.BsRouteTutorialFragment
import com.belmevex.migiihsk.view.custom_view.dialog.RouteProcessResultDialogFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.route.DetailTypeRouteFragment
import com.belmevex.migiihsk.view.fragment.route.IntroduceRouterFragment
import com.belmevex.migiihsk.view.fragment.route.OverViewRouteFragment
import com.belmevex.migiihsk.view.fragment.route.test_level.ChooseTargetLevelFragment
import com.belmevex.migiihsk.view.fragment.route.test_level.PrepareTestLevelRouteFragment
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.DetailItemRouteClickListener
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ItemProcessPracticeClick
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ScrollCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerListener
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

@Suppress("DEPRECATION")
class RouteFragment: BaseFragment() {

    /**
     * Listeners are kept only in fields, not in the arguments bundle. An instance the system
     * recreates through the no-argument constructor therefore has them all null until setListener
     * is called on it again.
     */
    companion object {
        @JvmStatic
        fun newInstance(scrollCallback: ScrollCallback?, requestLoginListener: IntegerCallback?,  changeToolBarCallback: IntegerCallback?,
                        testLevelRouteCallback: ObjectCallback<TestLevelRouteObject?>, detailTypeClick: DetailItemRouteClickListener?,
                        unlockCallback: VoidCallback?, startFragmentExamClick: StringPositionCallback?, reloadSectionRouteListener: BooleanCallback?) =
            RouteFragment().apply {
                // An empty bundle; nothing is read back from it.
                arguments = Bundle()
                setListener(scrollCallback, requestLoginListener, changeToolBarCallback, testLevelRouteCallback,
                    detailTypeClick, unlockCallback, startFragmentExamClick, reloadSectionRouteListener)
            }
    }

    /**
     * Scoped to the activity, so the completion and reset events below come from the same view
     * model that every fragment of this activity gets through activityViewModels.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Kept after the view is destroyed and handed out again by onCreateView, so the route pages
     * and placeholders survive switching away; nothing here sets it back to null.
     */
    private var binding: FragmentRouteBinding? = null
    /**
     * Created once in onViewCreated; the methods that use it with !! expect that to have run
     * first.
     */
    private var api: MigiiApiHelper? = null
    private var scrollCallback: ScrollCallback? = null
    private var requestLoginListener: IntegerCallback? = null
    private var changeToolBarCallback: IntegerCallback? = null
    private var testLevelRouteCallback: ObjectCallback<TestLevelRouteObject?>? = null
    private var detailTypeClick: DetailItemRouteClickListener? = null
    private var startFragmentExamClick: StringPositionCallback? = null
    private var unlockCallback: VoidCallback? = null
    /**
     * The child page now placed in the route container, set by replaceFragment; the update and
     * premium calls reach the detail page only through this field.
     */
    private var fragment: Fragment? = null
    /**
     * True until the first tabRouteSelected, so the first load runs once per instance.
     */
    private var checkGetData = true
    /**
     * Set just before a reload that should refresh a prepare page already on screen instead of
     * replacing it; resetRoute reads it and clears it.
     */
    private var loadDataPrepare = false
    private var reloadSectionRouteListener: BooleanCallback? = null

    /**
     * Stores the host's callbacks. newInstance calls it, and a restored instance needs it called
     * again before any of these callbacks can fire.
     */
    fun setListener(scrollCallback: ScrollCallback?, requestLoginListener: IntegerCallback?,  changeToolBarCallback: IntegerCallback?,
                    testLevelRouteCallback: ObjectCallback<TestLevelRouteObject?>?, detailTypeClick: DetailItemRouteClickListener?,
                    unlockCallback: VoidCallback?, startFragmentExamClick: StringPositionCallback?, reloadSectionRouteListener: BooleanCallback?){
        this.scrollCallback = scrollCallback
        this.requestLoginListener = requestLoginListener
        this.changeToolBarCallback = changeToolBarCallback
        this.testLevelRouteCallback = testLevelRouteCallback
        this.detailTypeClick = detailTypeClick
        this.unlockCallback = unlockCallback
        this.startFragmentExamClick = startFragmentExamClick
        this.reloadSectionRouteListener = reloadSectionRouteListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {

        }
        // Observers are tied to the fragment's lifecycle rather than the view's, so they stay
        // while the fragment exists even when its view is rebuilt. Each one clears its event
        // before acting, because LiveData gives the last value again to an observer that becomes
        // active, which would repeat the action.
        viewModel.getEventCompleteTestLevelRoute().observe(this){
            if(it == "ON_COMPLETE_TEST_LEVEL_ROUTE"){
                viewModel.setCompleteTestLevelRoute("")
                // With a target already chosen, the route is fetched and stored. Without one, the
                // choose-target page slides in, and its answer arrives through
                // nextFragmentCallback.
                if(preferenceHelper.isDidChooseTargetScoreRoute){
                    changeToolBarCallback?.execute(-1)
                    getJsonRoute(isFromLogin = true, isChangeLevel = false)
                }
                else {
                    replaceFragment(5, true)
                }
            }
        }
        viewModel.getEventCompletePracticeRoute().observe(this){ isSuccess ->
            isSuccess?.also {
                viewModel.setCompletePracticeRoute(null)
                updateProcessPractice()
                reloadSectionRouteListener?.execute(false)
            }
        }
        viewModel.getEventCompleteEvaluateRoute().observe(this){
            if(it == "ON_COMPLETE_EVALUATE_ROUTE"){
                viewModel.setCompleteEvaluateRoute("")
                updateEvaluate()
                reloadSectionRouteListener?.execute(false)
            }
        }
        viewModel.getEventCompleteExamRoute().observe(this){
            if(it == "ON_COMPLETE_EXAM_ROUTE"){
                viewModel.setCompleteExamRoute("")
                updateExam()
                reloadSectionRouteListener?.execute(false)
            }
        }
        viewModel.getEventLoadDataPrepareTestLevelRoute().observe(this){
            if(it == "ON_LOAD_DATA_PREPARE_TEST_LEVEL"){
                viewModel.setEventLoadDataPrepareTestLevelRoute("")
                // Must be set before resetRoute, which then finds the new prepare page in fragment
                // and, if no target is chosen, calls its loadData instead of replacing it again.
                loadDataPrepare = true
                replaceFragment(1, false)
                resetRoute()
            }
        }
        viewModel.getEventResetRoute().observe(this){
            if(it == "ON_EVENT_RESET_ROUTE"){
                viewModel.setEventResetRoute("")
                // Clearing the chosen-target flag and passing isChangeLevel true means a server
                // route without the status marker also clears the test flag, so resetRoute falls
                // back to the prepare page.
                preferenceHelper.isDidChooseTargetScoreRoute = false
                getJsonRoute(isFromLogin = false, isChangeLevel = true)
            }
        }
    }

    /**
     * Handed to every prepare page. Only the value 1 passes the test-level object on to the host;
     * any other value is dropped.
     */
    private val startTestLevelClick: IntegerObjectCallback<TestLevelRouteObject> = object: IntegerObjectCallback<TestLevelRouteObject>{
        override fun execute(integer: Int, obj: TestLevelRouteObject?) {
            if(integer == 1)
                testLevelRouteCallback?.execute(obj)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        if (binding == null){
            binding = FragmentRouteBinding.inflate(inflater, container, false)
        }
        else {
            // On later calls the same root view is reused. It has to leave its old parent first,
            // because adding a View that still has a parent throws IllegalStateException.
            val parent: ViewParent? = binding?.root?.parent
            if (parent is ViewGroup) {
                parent.removeView(binding?.root)
            }
        }
        return binding!!.root
    }

    /**
     * Id for the next detail page. A click in the overview sets it, and it goes back to -1 once
     * the page is created, so every other path opens the detail page with -1.
     */
    private var idDetailShow = -1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once per instance, even though onViewCreated runs again each time the kept view is
        // returned. Data is not loaded here but on the first tabRouteSelected.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            api = MigiiApiHelper()
            setOnClick()
            // A prepare page the system restored with this screen has lost its listeners, so it
            // gets them again before its own view is made.
            (childFragmentManager.findFragmentById(R.id.fragment_route) as? PrepareTestLevelRouteFragment)
                ?.setListener(startTestLevelClick, requestLoginListener, changeToolBarCallback)
        }
    }

    private fun initUi(){
        // Passes the stored chosen-target flag, so a route the server lacks keeps that flag when
        // initUiRoute resets progress.
        checkExistAndGetData(preferenceHelper.isDidChooseTargetScoreRoute)
    }

    private fun setOnClick(){
        binding!!.apply {
            btnReload.setOnClickListener {
                // Retry on the error panel. It passes false, so a route the server lacks also
                // clears the chosen-target flag.
                checkExistAndGetData(false)
            }
            btnReloadCache.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback{
                    override fun execute() {
                        // After the press animation, the whole upload queue is tried again from
                        // its head with posType 0, which ends in a full route load once the queue
                        // is empty.
                        checkObjectCacheResultRoute(0, preferenceHelper.listObjectCacheResultRoute)
                    }

                }, 0.98f)
            }
        }
    }

    /**
     * Loads the route for the current level and target and shows the page it implies. For level 4
     * and target 60 the id is 4060, and the cached row key is dataRouteDetail_4060_idUser. For
     * signed-in users, a null server reply falls back to that cached row, and a reply with the
     * status marker is stored and shown as complete progress.
     */
    private fun checkExistAndGetData(isChangeTargetLevel: Boolean){
        // route id = HSK level * 1000 + target route
        val idRoute = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        showPlaceHolder(isLoading = true, isError = false, isContent = false, typeUpdateCache = -1)
        if(preferenceHelper.statusSignIn != 0){
            api!!.getJsonRoute(idRoute, getAccessTokenUser(), object : ObjectCallback<RouteJSONObject?>{
                override fun execute(obj: RouteJSONObject?) {
                    // The reply can arrive after the fragment is detached, where requireContext
                    // would throw.
                    if(!isAdded) return
                    if(obj == null){
                        val typeRouteDBItem = TypeRouteDB.loadDataType(requireContext(), globalHelper.dataRouteDetail + "_" + idRoute + "_" +preferenceHelper.idUser)
                        if(!typeRouteDBItem?.dataJson.isNullOrEmpty()) {
                            initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                        }
                        else {
                            // Nothing from the server and nothing cached: the error with its reload
                            // button is shown, online or not.
                            showPlaceHolder(isLoading = false, isError = true, isContent = false, typeUpdateCache = -1)
                        }
                    }
                    else {
                        val json = Gson().toJson(obj)
                        // The check runs on Gson's compact output, which has no space after the
                        // colon, so a status field written as true matches this text exactly.
                        val isSuccessGetData = if(json.isNotEmpty() && json.contains("\"status\":true")){
                            insertDataType(json)
                            true
                        }
                        else {
                            val typeRouteDBItem = TypeRouteDB.loadDataType(requireContext(), globalHelper.dataRouteDetail + "_" + idRoute + "_" +preferenceHelper.idUser)
                            !typeRouteDBItem?.dataJson.isNullOrEmpty() && !(typeRouteDBItem?.dataJson?.isNotEmpty() == true && typeRouteDBItem.dataJson!!.contains("\"status\":true"))
                        }
                        if(isSuccessGetData) {
                            initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = isChangeTargetLevel)
                        }
                        else {
                            // isReset true makes initUiRoute clear the test flag and set the
                            // chosen-target flag to isChangeTargetLevel before resetRoute picks a
                            // page.
                            initUiRoute(isHasData = false, isReset = true, isChangeTargetLevel = isChangeTargetLevel)
                        }
                    }
                }
            })
        }
        else {
            // Signed-out users skip the server and keep their progress flags, so resetRoute
            // decides from those flags alone.
            initUiRoute(isHasData = false, isReset = false, isChangeTargetLevel = false)
        }
    }

    /**
     * Called after each load. It shows the content panel and tells the host through
     * reloadSectionRouteListener whether progress was lost (true) or kept (false). Then it sets
     * the flags resetRoute reads. Example: isHasData false, isReset true and isChangeTargetLevel
     * false clear both the chosen-target and the test flags, so resetRoute shows the intro page if
     * that was never seen, else the prepare page.
     */
    fun initUiRoute(isHasData: Boolean, isReset: Boolean, isChangeTargetLevel: Boolean) {
        showPlaceHolder(isLoading = false, isError = false, isContent = true, typeUpdateCache = -1)
        if (!isHasData) {
            if (isReset){
                preferenceHelper.isDidChooseTargetScoreRoute = isChangeTargetLevel
                preferenceHelper.isDidTestLevelRoute = false
            }
            reloadSectionRouteListener?.execute(true)
            resetRoute()
        } else {
            reloadSectionRouteListener?.execute(false)
            // With route data present, these flags send resetRoute past the intro and prepare
            // pages to the overview or detail page.
            preferenceHelper.isDidTestLevelRoute = true
            preferenceHelper.isDidChooseTargetScoreRoute = true
            preferenceHelper.isDidIntroduceRoute = true
            preferenceHelper.isDidChooseTargetScoreRoute = true
            resetRoute()
        }
    }

    /**
     * Picks the page from the progress flags, and the first missing step wins: intro (0), then
     * prepare (1) for a missing target or test, then overview (2) while
     * isFirstOverViewRouteFragment is set, else detail (3).
     */
    private fun resetRoute(){

        // When a prepare page is already showing and a reload was asked for, that page only
        // reloads its data instead of being replaced.
        if(fragment is PrepareTestLevelRouteFragment && !preferenceHelper.isDidChooseTargetScoreRoute && loadDataPrepare) {
            loadDataPrepare = false
            (fragment as PrepareTestLevelRouteFragment).loadData()
            return
        }
        // Cleared on every path, so a leftover flag cannot affect a later call.
        loadDataPrepare = false
        if (!preferenceHelper.isDidIntroduceRoute) {
            replaceFragment(0, false)
        } else if (!preferenceHelper.isDidChooseTargetScoreRoute) {
            replaceFragment(1, false)
        } else if (!preferenceHelper.isDidTestLevelRoute) {
            replaceFragment(1, false)
        } else if (preferenceHelper.isFirstOverViewRouteFragment) {
            replaceFragment(2, false)
        } else if (preferenceHelper.isDidIntroduceRoute && preferenceHelper.isDidTestLevelRoute) {
            replaceFragment(3, false)
        }
    }

    /**
     * Swaps the child page in the route container and remembers it in fragment. The numbers 0, 1,
     * 2, 3 and 5 each map to a page; any other number begins a transaction that is never
     * committed, so nothing changes.
     */
    private fun replaceFragment(pos: Int, animation: Boolean){
        // Network callbacks can land here after detach, when child transactions would throw.
        if(!isAdded) return
        val fragmentManager: FragmentManager = childFragmentManager
        val ft = fragmentManager.beginTransaction()
        // Animation is used only for switches that a user action or an event starts; loads replace
        // pages without it.
        if(animation) ft.setCustomAnimations(R.anim.slide_in_left_300, R.anim.fade_out_300, R.anim.slide_in_left_300, R.anim.fade_out_300)
        when(pos) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("source", "home")
                trackingEvent("roadmap_scr_view", bundle)
                fragment = IntroduceRouterFragment.newInstance(0, nextFragmentCallback, changeToolBarCallback)
                ft.replace(R.id.fragment_route, fragment!!)
                // Replies can come after the state was saved, where commit would throw
                // IllegalStateException. A change made by commitAllowingStateLoss may be lost if
                // that state is later restored.
                ft.commitAllowingStateLoss()
            }
            1 -> {
                fragment = PrepareTestLevelRouteFragment.newInstance(1, startTestLevelClick, requestLoginListener, changeToolBarCallback)
                ft.replace(R.id.fragment_route, fragment!!)
                ft.commitAllowingStateLoss()
            }
            2 -> {
                fragment = OverViewRouteFragment.newInstance(2, scrollCallback, detailTypeRouteClick, changeToolBarCallback, showDialogProcessPractice)
                ft.replace(R.id.fragment_route, fragment!!)
                ft.commitAllowingStateLoss()
            }
            3 -> {
                fragment = DetailTypeRouteFragment.newInstance(idDetailShow, scrollCallback, 3, changeToolBarCallback, detailTypeClick,
                    startFragmentExamClick, unlockCallback, restoreIdRouteCallback)
                ft.replace(R.id.fragment_route, fragment!!)
                ft.commitAllowingStateLoss()
                // Cleared here so the id is used only once.
                idDetailShow = -1
            }
            5 -> {
                fragment = ChooseTargetLevelFragment.newInstance(false, nextFragmentCallback)
                ft.replace(R.id.fragment_route, fragment!!)
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Fetches the route for the current level and target; a null reply does nothing and leaves the
     * placeholder as it was. With isFromLogin, the reply is stored whatever its status and the
     * page is picked from the existing flags; otherwise only a reply with the status marker is
     * stored.
     */
    private fun getJsonRoute(isFromLogin: Boolean, isChangeLevel: Boolean){
        api!!.getJsonRoute(preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute, getAccessTokenUser(), object : ObjectCallback<RouteJSONObject?>{
            override fun execute(obj: RouteJSONObject?) {
                obj?: kotlin.run {
                    return
                }
                val json = Gson().toJson(obj)
                if(isFromLogin){
                    insertDataType(json)
                    initUiRoute(isHasData = false, isReset = false, isChangeTargetLevel = false)
                }
                else {
                    if (json.contains("\"status\":true")) {
                        insertDataType(json)
                        initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                    } else {
                        if (isChangeLevel)
                            // When the level was changed, a route missing on the server means the
                            // level test has to be done again.
                            preferenceHelper.isDidTestLevelRoute = false
                        initUiRoute(isHasData = false, isReset = false, isChangeTargetLevel = false)
                    }
                }
            }
        })
    }

    /**
     * Public entry point, also used by the first tabRouteSelected on a first launch. If the route
     * for the current target has no status marker, a signed-in user goes to checkDataLogin with
     * loadDataPrepare set, so a prepare page on screen refreshes in place if no candidate answers.
     * A signed-out user has both the chosen-target and test flags cleared.
     */
    fun onEventSignIn(){
        if(!isAdded) return
        if(preferenceHelper.statusSignIn != 0) {
            val idRoute = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
            api!!.getJsonRoute(idRoute, getAccessTokenUser(), object : ObjectCallback<RouteJSONObject?> {
                override fun execute(obj: RouteJSONObject?) {
                    // A null reply leaves the screen as it is.
                    obj ?: return
                    if(isAdded){
                        val json = Gson().toJson(obj)
                        val isSuccessGetData = if(json.isNotEmpty() && json.contains("\"status\":true")){
                            insertDataType(json)
                            true
                        }
                        else {
                            val typeRouteDBItem = TypeRouteDB.loadDataType(requireContext(), globalHelper.dataRouteDetail + "_" + idRoute + "_" +preferenceHelper.idUser)
                            !typeRouteDBItem?.dataJson.isNullOrEmpty() && !(typeRouteDBItem?.dataJson?.isNotEmpty() == true && typeRouteDBItem.dataJson!!.contains("\"status\":true"))
                        }
                        if(isSuccessGetData) {
                            initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                        }
                        else {
                            loadDataPrepare = true
                            checkDataLogin()
                        }
                    }
                }
            })
        }
        else {
            initUiRoute(isHasData = false, isReset = true, isChangeTargetLevel = false)
        }
    }

    // Tries the target routes of the current level in turn until one has data on the server
    private fun checkDataLogin(){
        // Only levels 1 to 6 have candidate ids; any other level makes no request and leaves the
        // screen unchanged. Each id follows level * 1000 + target.
        when(preferenceHelper.levelHSK){
            1 -> getDataJson(0, arrayOf(1030, 1060))
            2 -> getDataJson(0, arrayOf(2030, 2060))
            3 -> getDataJson(0, arrayOf(3030, 3060, 3090))
            4 -> getDataJson(0, arrayOf(4030, 4060, 4090))
            5 -> getDataJson(0, arrayOf(5030, 5090, 5180))
            6 -> getDataJson(0, arrayOf(6030, 6090, 6180))
        }
    }

    /**
     * Tries listLevel[pos] and moves to the next id on a null reply or one without the status
     * marker. When the list runs out, initUiRoute runs without data and without a reset. Example:
     * at level 3, if 3030 fails and 3060 succeeds, the 3060 route is stored and the target becomes
     * 60.
     */
    private fun getDataJson(pos: Int, listLevel: Array<Int>){
        if(!isAdded) return
        if(pos >= listLevel.size) {
            initUiRoute(isHasData = false, isReset = false, isChangeTargetLevel = false)
            return
        }
        api!!.getJsonRoute(listLevel[pos], getAccessTokenUser(), object : ObjectCallback<RouteJSONObject?>{
            override fun execute(obj: RouteJSONObject?) {
                if(obj == null || !Gson().toJson(obj).contains("\"status\":true")) {
                    getDataJson(pos + 1, listLevel)
                }
                else {
                    // The target is set before insertDataType so the row key it builds uses the id
                    // that answered: 3060 % (3 * 1000) = 60, and the key then holds 3 * 1000 + 60
                    // = 3060.
                    preferenceHelper.targetRoute = listLevel[pos] % (preferenceHelper.levelHSK * 1000)
                    val json = Gson().toJson(obj)
                    insertDataType(json)
                    initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                }
            }
        })
    }


    /**
     * Given to the intro and choose-target pages. The value 0 runs the page choice again, 5
     * fetches and stores the route as after login, and other values are ignored.
     */
    private val nextFragmentCallback = object : IntegerCallback{
        override fun execute(integer: Int?) {
            when (integer) {
                0 -> resetRoute()
                5 -> {
                    changeToolBarCallback?.execute(-1)
                    getJsonRoute(isFromLogin = true, isChangeLevel = false)
                }
            }
        }
    }

    /**
     * Toggles the host's current page from overview (2) to detail (3) and back; other positions do
     * nothing.
     */
    fun changeFragmentFromHome(currentPosFragment: Int){
        when(currentPosFragment){
            2 -> replaceFragment(3, animation = true)
            3 -> replaceFragment(2, animation = true)
        }
    }

    private val detailTypeRouteClick = object : IntegerCallback{
        override fun execute(data: Int?) {
            idDetailShow = data ?: -1
            replaceFragment(3, animation = true)
        }
    }

    /**
     * Keeps the tutorial from opening twice; cleared by the dialog's close callback or when
     * showing it fails.
     */
    private var isShowTutorialBSDialog = false
    fun showDialogInfor(){
        if(!isAdded) return
        if(!isShowTutorialBSDialog) {
            val fm: FragmentManager = childFragmentManager
            val dialog = BsRouteTutorialFragment.newInstance(preferenceHelper.heightScreen, preferenceHelper.isNightMode, object : VoidCallback{
                override fun execute() {
                    isShowTutorialBSDialog = false
                }
            })
            if (!dialog.isAdded)
                try {
                    isShowTutorialBSDialog = true
                    dialog.show(fm, dialog.tag)
                }catch (e: IllegalStateException) {
                    // show throws IllegalStateException once state is saved; clearing the flag
                    // lets a later call try again.
                    isShowTutorialBSDialog = false
                }
        }
    }

    /**
     * Reloads the route after the host changes level or target; if the server has no route,
     * isChangeTargetLevel becomes the chosen-target flag.
     */
    fun changeLevelRoute(isChangeTargetLevel: Boolean){
        if(!isAdded) return
        checkExistAndGetData(isChangeTargetLevel)
    }

    private fun updateProcessPractice(){
        // posType 1 means an empty queue refreshes only the detail page's practice progress.
        checkObjectCacheResultRoute(1, preferenceHelper.listObjectCacheResultRoute)
    }

    private fun updateEvaluate(){
        // Only the detail page gets this update; any other page on screen skips it.
        if(fragment != null && fragment is DetailTypeRouteFragment)
            (fragment as DetailTypeRouteFragment).updateDataEvaluate()
    }

    private fun updateExam(){
        if(fragment != null && fragment is DetailTypeRouteFragment)
            (fragment as DetailTypeRouteFragment).updateDataExam()
    }

    /**
     * Stores the route JSON under dataRouteDetail, the route id and the user id, so
     * checkExistAndGetData can fall back to it later. The key uses the current level and target,
     * so targetRoute must be set before this call.
     */
    internal fun insertDataType(jsonRoute: String){
        if(!isAdded) return
        val item = TypeRouteDBItem(globalHelper.dataRouteDetail + "_" + (preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute) + "_" +preferenceHelper.idUser, jsonRoute)
        // insert keeps an existing row, so the route the server sent replaces a kept one by update
        TypeRouteDB.insertDataType(requireContext(), item)
        TypeRouteDB.updateDataType(requireContext(), item)
    }

    /**
     * Keeps a second reset dialog from opening while one is up; cleared when that dialog answers.
     */
    private var dialogShowing = false
    /**
     * Given to the overview page to show a practice result. A non-null string and an id other than
     * -1 from that dialog open a reset confirmation, and an answer of 1 resets that route id on
     * the server.
     */
    private val showDialogProcessPractice = object : ItemProcessPracticeClick{
        override fun execute(idRoute: Int?, isHasBackup: Boolean, posKind: Int, kindPractice: String, nodeList: String, minScore: Int) {
            val dialog = RouteProcessResultDialogFragment.newInstance(idRoute ?: -1, isHasBackup, preferenceHelper.widthScreen, posKind, kindPractice, nodeList, minScore, null, object : StringIntegerListener{
                override fun execute(string: String?, integer: Int?) {
                    if(integer != null && integer != -1 && string != null && !dialogShowing){
                        dialogShowing = true
                        globalHelper.showDialogResetIdRoute(true, requireActivity(), string, object : IntegerCallback{
                            override fun execute(value: Int?) {
                                dialogShowing = false
                                if(value == 1){
                                    resetIdRoute(integer, true)
                                }
                            }
                        })
                    }
                }
            })
            // Showing the dialog after state is saved throws IllegalStateException; that failure
            // only leaves the dialog unshown.
            if(!dialog.isAdded && !requireActivity().isFinishing) {
                try {
                    dialog.show(childFragmentManager, dialog.tag)
                }
                catch (_: IllegalStateException){

                }
            }
        }
    }

    /**
     * Passes a premium upgrade to the detail page only; other pages are not told.
     */
    fun onUpgradePremium(){
        if(!isAdded) return
        if(fragment != null && fragment is DetailTypeRouteFragment){
            (fragment as DetailTypeRouteFragment).onUpgradePremium()
        }
    }

    /**
     * Switches to the detail page without animation, unless it is already the page held in
     * fragment.
     */
    fun selectedDetailRouteFragment() {
        if(!isAdded) return
        if (fragment !is DetailTypeRouteFragment) {
            replaceFragment(3, animation = false)
        }
    }

    /**
     * Reads the access token from the stored profile JSON. Malformed JSON or a missing token gives
     * an empty string, which is still sent with the request.
     */
    private fun getAccessTokenUser(): String {
        var userProfileObj: UserProfileObj? = null
        try {
            userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (_: JsonSyntaxException) {
        }
        return if (userProfileObj?.accessToken != null) {
            userProfileObj.accessToken.toString()
        } else {
            ""
        }
    }

    /**
     * Shows one panel out of error, loading, upload and route content, checking isLoading, isError
     * and isContent in that order. typeUpdateCache matters only when all three are false: 0 shows
     * upload progress, 1 shows the upload error with retry, and any other value shows an empty
     * upload panel.
     */
    private fun showPlaceHolder(isLoading: Boolean, isError: Boolean, isContent: Boolean, typeUpdateCache: Int){
        binding!!.apply {
            if(isLoading){
                // INVISIBLE, unlike the GONE used elsewhere, keeps the error panel's space in the
                // layout while loading.
                this.relativeError.visibility = View.INVISIBLE
                this.pbLoading.visibility = View.VISIBLE
                this.relativeUpdateCache.visibility = View.GONE
                this.fragmentRoute.visibility = View.GONE
            }
            else if(isError){
                this.relativeError.visibility = View.VISIBLE
                this.pbLoading.visibility = View.GONE
                this.relativeUpdateCache.visibility = View.GONE
                this.fragmentRoute.visibility = View.GONE
            }
            else if(isContent){
                this.relativeError.visibility = View.GONE
                this.pbLoading.visibility = View.GONE
                this.relativeUpdateCache.visibility = View.GONE
                this.fragmentRoute.visibility = View.VISIBLE
            }
            else {
                this.relativeError.visibility = View.GONE
                this.pbLoading.visibility = View.GONE
                this.relativeUpdateCache.visibility = View.VISIBLE
                this.fragmentRoute.visibility = View.GONE

                when(typeUpdateCache){
                    0 -> {
                        this.pbUpdateCache.visibility = View.VISIBLE
                        this.tvPbUpdateCache.visibility = View.VISIBLE

                        this.imgErrorCache.visibility = View.GONE
                        this.tvErrorCache.visibility = View.GONE
                        this.btnReloadCache.visibility = View.GONE
                    }
                    1 -> {
                        this.pbUpdateCache.visibility = View.GONE
                        this.tvPbUpdateCache.visibility = View.GONE

                        this.imgErrorCache.visibility = View.VISIBLE
                        this.tvErrorCache.visibility = View.VISIBLE
                        this.btnReloadCache.visibility = View.VISIBLE

                        // getString needs an attached fragment; the message then depends on
                        // whether the device is online when the upload fails.
                        if(isAdded){
                            if(NetworkHelper.isNetWork(requireContext())){
                                tvErrorCache.text = getString(R.string.something_wrong)
                            }
                            else
                                tvErrorCache.text = getString(R.string.no_connect)
                        }
                    }
                    else -> {
                        this.pbUpdateCache.visibility = View.GONE
                        this.tvPbUpdateCache.visibility = View.GONE

                        this.imgErrorCache.visibility = View.GONE
                        this.tvErrorCache.visibility = View.GONE
                        this.btnReloadCache.visibility = View.GONE
                    }
                }
            }

        }
    }

    /**
     * Starts the tab's data only on its first selection. On the first app launch (countOpenApp 1)
     * it goes straight to the sign-in load; otherwise unsent results are uploaded first and the
     * route is loaded after.
     */
    fun tabRouteSelected(){
        if(checkGetData){
            checkGetData = false
            if(preferenceHelper.countOpenApp == 1){
                onEventSignIn()
            }
            else {
                checkObjectCacheResultRoute(0, preferenceHelper.listObjectCacheResultRoute)
            }
        }
    }

    /**
     * Sends queued practice results one at a time from the head of the list and calls itself after
     * each success until the list is empty, then runs the step for posType. Example with two
     * items, both accepted: the first is removed and the one left is saved back as JSON, then the
     * second is removed and the stored queue becomes an empty string. The third call, with an
     * empty list and posType 0, loads the route. A failed send stops the queue and shows the
     * upload error.
     */
    internal fun checkObjectCacheResultRoute(posType: Int, listObject: ArrayList<ObjectCacheResultRoute>){
        if(listObject.isEmpty()) {
            when(posType){
                0 -> {
                    initUi()
                }
                1 -> {
                    if(fragment != null && fragment is DetailTypeRouteFragment)
                        (fragment as DetailTypeRouteFragment).updateProcessPractice()
                }
            }
        }
        else {
            showPlaceHolder(isLoading = false, isError = false, isContent = false, typeUpdateCache = 0)
            // Read before the request, so the reply is compared with the user who was signed in
            // when the upload began.
            val idCurrentUser = preferenceHelper.getInfoUser(0)
            val item = listObject[0]
            val levelRoute = item.levelRoute
            val idRoute = item.idRoute
            val idDay = item.idDay
            val idProcess = item.idProcess
            val jsonPost = item.jsonPost
            val accessToken = item.accessToken
            val idUser = item.idUserPost
            val idKindSave = item.idKindSave
            val mApi = MigiiApiHelper()
            mApi.sendResultRouteTEP(levelRoute, idRoute, idDay, idProcess, jsonPost, accessToken, null, object : StringCallback{
                override fun execute(string: String?) {
                    if(!isAdded) return
                    if(!string.isNullOrEmpty()) {
                        // The server's reply replaces the stored route and the current practice
                        // state only for the user who made the result; an item from another user
                        // is still removed from the queue.
                        if(idCurrentUser.isNotEmpty() && idCurrentUser == idUser) {
                            preferenceHelper.setJsonPracticeRouteCurrent("", idKindSave)
                            preferenceHelper.timeStampPracticeRouteCurrent = 0
                            // This key uses the item's own levelRoute, not the current level and
                            // target.
                            TypeRouteDB.updateDataType(requireContext(),TypeRouteDBItem(globalHelper.dataRouteDetail + "_" + levelRoute + "_" +preferenceHelper.idUser, string))
                        }
                        // The list is changed in place and then saved, so the stored queue matches
                        // what is left to send.
                        listObject.removeAt(0)
                        if (listObject.isEmpty()) {
                            preferenceHelper.setJsonObjectCacheResultRoute("")
                        } else
                            preferenceHelper.setJsonObjectCacheResultRoute(Gson().toJson(listObject))
                        checkObjectCacheResultRoute(posType, listObject)
                    }
                    else {
                        // The queue stays as it is, and the retry button starts again from its
                        // head.
                        showPlaceHolder(isLoading = false, isError = false, isContent = false, typeUpdateCache = 1)
                    }
                }

            })
        }
    }

    /**
     * Asks the server to reset (isReset true) or restore (false) one route id within the current
     * level and target. A non-empty reply is stored as the new route and shown as full progress;
     * an empty one only brings back the content panel. Nothing is sent before onViewCreated has
     * created api, or while detached.
     */
    internal fun resetIdRoute(idRoute: Int, isReset: Boolean){
        if(!isAdded || api == null) return
        val targetRoute = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        if(isReset){
            api?.resetRoute(targetRoute, idRoute, getAccessTokenUser(), null, object : StringCallback{
                override fun execute(string: String?) {
                    if(!string.isNullOrEmpty()){
                        insertDataType(string)
                        initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                    }
                    else {
                        showPlaceHolder(isLoading = false, isError = false, isContent = true, typeUpdateCache = -1)
                    }
                }
            })
        }
        else {
            api?.reStoreRoute(targetRoute, idRoute, getAccessTokenUser(), null, object : StringCallback{
                override fun execute(string: String?) {
                    if(!string.isNullOrEmpty()){
                        insertDataType(string)
                        initUiRoute(isHasData = true, isReset = false, isChangeTargetLevel = false)
                    }
                    else {
                        showPlaceHolder(isLoading = false, isError = false, isContent = true, typeUpdateCache = -1)
                    }
                }
            })
        }
    }

    /**
     * Given to the detail page; a non-null id is restored on the server, and a null one is
     * ignored.
     */
    private val restoreIdRouteCallback = object : IntegerCallback{
        override fun execute(idRoute: Int?) {
            idRoute?.also {
                resetIdRoute(it, false)
            }
        }
    }

}
