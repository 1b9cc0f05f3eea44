/*
 * Provides the home screen with one factory per navigation action it can take. Each factory
 * returns a NavDirections that carries only an action id from the generated R class and no
 * arguments. Callers hand the result to a NavController's navigate method, which looks that id up
 * among the actions of the current destination in the navigation graph. No state is shared: every
 * call builds a fresh ActionOnlyNavDirections, and the order of calls does not matter.
 */
package com.belmevex.migiihsk.view.fragment.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.belmevex.migiihsk.R

/**
 * The private constructor means the class is never instantiated, so all access goes through the
 * companion object, as in HomeFragmentDirections.actionHomeFragmentToTheoryFragment().
 */
class HomeFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections supplies an empty arguments bundle, so the target destination gets
     * nothing from this action itself. Any arguments the target declares must have defaults in the
     * graph or be supplied some other way.
     */
    fun actionHomeFragmentToKindPracticeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_kindPracticeFragment)

    fun actionHomeFragmentToIntroduceMigiiFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_introduceMigiiFragment)

    fun actionHomeFragmentToRegisterSignInFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_registerSignInFragment)

    fun actionHomeFragmentToPreparePracticeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_preparePracticeFragment)

    fun actionHomeFragmentToResultQuestionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_resultQuestionsFragment)

    fun actionHomeFragmentToLevelExamHskFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_levelExamHskFragment)

    fun actionHomeFragmentToResultCertificateHSKFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_resultCertificateHSKFragment)

    fun actionHomeFragmentToTheoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_theoryFragment)

    fun actionHomeFragmentToTheoryDownloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_theoryDownloadFragment)

    fun actionHomeFragmentToDownloadManagerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_downloadManagerFragment)

    fun actionHomeFragmentToReviewSaveFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_reviewSaveFragment)

    fun actionHomeFragmentToChooseLevelHSKFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_chooseLevelHSKFragment)

    fun actionHomeFragmentToTestLevelRouteFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_testLevelRouteFragment)

    fun actionHomeFragmentToRoutePracticeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_routePracticeFragment)

    fun actionHomeFragmentToEvaluateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_evaluateFragment)

    fun actionHomeFragmentToChooseTargetLevelFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_chooseTargetLevelFragment)

    fun actionHomeFragmentToExamPrepareFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_examPrepareFragment)

    /**
     * Unlike its neighbours, this resource id is spelled with home_fragment in snake case, so the
     * action in the navigation XML must carry exactly that id. Renaming it there to match the
     * others would remove this R.id field and stop this line from compiling unless the two are
     * changed together.
     */
    fun actionHomeFragmentToAccountManagerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_home_fragment_to_accountManagerFragment)

    fun actionHomeFragmentToHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_hskkFragment)

    fun actionHomeFragmentToVocabulary789Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_vocabulary789Fragment)

    fun actionHomeFragmentToResultHskkFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_resultHskkFragment)

    fun actionHomeFragmentToExamOnlineEventFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_examOnlineEventFragment)

    fun actionHomeFragmentToResultCertificateHSK789Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_resultCertificateHSK789Fragment)

    fun actionHomeFragmentToIntroduceBeginnerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_introduceBeginnerFragment)

    fun actionHomeFragmentToInvoicesSkuFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_invoicesSkuFragment)

    fun actionHomeFragmentToEventGetCertificateFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_eventGetCertificateFragment)

    fun actionHomeFragmentToResultScoreWritingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_resultScoreWritingFragment)

    fun actionHomeFragmentToPlayVideoFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_playVideoFragment)

    fun actionHomeFragmentToQrExamFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_qrExamFragment)

    fun actionHomeFragmentToEbookFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_ebookFragment)

    fun actionHomeFragmentToRecap2024Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_recap2024Fragment)

    fun actionHomeFragmentToRulesMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_rulesMissionFragment)

    fun actionHomeFragmentToMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_missionFragment)

    fun actionHomeFragmentToEndMissionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_endMissionFragment)

    /**
     * If navigate receives any of these directions while a destination other than home is current,
     * and that destination has no action with the same id, the NavController throws
     * IllegalArgumentException. A quick second tap after the first navigation has already left
     * home can cause this.
     */
    fun actionHomeFragmentToRulesLuna3Fragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_rulesLuna3Fragment)
  }
}
