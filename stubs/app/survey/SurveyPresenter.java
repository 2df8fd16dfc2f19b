// Stand-in: the BrimeLio SDK's survey presenter (an outside SDK the first commit bundles, no
// registry here serves it) under the invented name app.survey.SurveyPresenter: refreshes the
// surveys shown; with no survey UI here it only counts the refreshes.
package app.survey;

public class SurveyPresenter {

    public int refreshCount;

    public void refresh() {
        refreshCount++;
    }
}
