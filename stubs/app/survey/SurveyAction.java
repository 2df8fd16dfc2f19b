// Stand-in: a survey action of the BrimeLio SDK (an outside SDK the first commit bundles, no
// registry here serves it) under the invented name app.survey.SurveyAction: a step run once.
package app.survey;

public interface SurveyAction {

    void invoke();
}
