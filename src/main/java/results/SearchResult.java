package results;

/**
 * The match type and score of one entry for a search.
 */
public class SearchResult {
    private MatchType matchType = MatchType.MATCHED_NONE;
    private int score;

    public MatchType getMatchType() {
        return this.matchType;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
