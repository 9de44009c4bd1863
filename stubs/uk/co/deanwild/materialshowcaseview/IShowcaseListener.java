// Stand-in for MaterialShowcaseView's listener (uk.co.deanwild.materialshowcaseview, not served by
// any registry): told when a showcase appears and when the user dismisses it.
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
