/*
 * A collection view of one regex match's groups, read from the Matcher held in a
 * SignalConfigHolder. Its size is the group count plus one, to include group 0. Iteration maps
 * each index from 0 to size minus 1 through a callback to produce elements. getGroup builds a
 * RegexGroup from a group's text and its start-to-end range.
 */
package ir.tapsell.plus;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class RegexMatchCollection extends BaseCollection {

    public final SignalConfigHolder matcherHolder;


    public RegexMatchCollection(SignalConfigHolder matchResult) {
        matcherHolder = matchResult;
    }

    @Override
    public boolean isEmpty() {
        // Group 0, the whole match, is always present.
        return false;
    }

    @Override
    public final boolean contains(Object element) {
        // Null passes this check and reaches the base contains; any element that is not a
        // RegexGroup is rejected without searching.
        if (element == null ? true : element instanceof RegexGroup) return super.contains((RegexGroup) element);
        return false;
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(SequenceUtils.map(CollectionUtils.asSequence(new NumberRange(0, getSize() - 1, 1)),
                new CallbackFunction(this, 2)
        ));
    }

    @Override
    public int getSize() {
        // Example: a pattern with two capturing groups gives size 3, covering groups 0 through 2.
        return ((Matcher) matcherHolder.matcher).groupCount() + 1;
    }

    public RegexGroup getGroup(int index) {
        Matcher matcher = (Matcher) matcherHolder.matcher;
        NumberRange range = ArrayChecks.until(matcher.start(index), matcher.end(index));
        // A group that took no part in the match has start -1, so it yields null instead of a
        // RegexGroup.
        if (range.first < 0) return null;
        String group = matcher.group(index);
        ClassUtils.checkNotNullValue(group, "group(...)");
        return new RegexGroup(group, range);
    }
}
