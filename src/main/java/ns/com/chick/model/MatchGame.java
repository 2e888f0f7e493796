/*
 * Pairs a question entry with an answer entry. Each entry is a GameDto that holds the panel view,
 * its tag, its horizontal and vertical bounds and a selected flag. The setters always build a new
 * GameDto, so setting an entry again replaces the old one and resets its selected flag to false.
 */
package ns.com.chick.model;

import android.view.View;

/**
 * One row of the matching game: the question picture on the left and the answer word on the
 * right, each with its bounds in the panel.
 */
public class MatchGame {
    private GameDto gameQuestion;
    private GameDto gameAnswer;

    public GameDto getGameQuestion() {
        return gameQuestion;
    }

    /**
     * The argument order is startX, endX, startY, endY: both x bounds come before both y bounds.
     */
    public void setGameQuestion(View panel, String tag, float startX, float endX, float startY, float endY) {
        gameQuestion = new GameDto(panel, tag, startX, endX, startY, endY);
    }

    public GameDto getGameAnswer() {
        return gameAnswer;
    }

    public void setGameAnswer(View panel, String tag, float startX, float endX, float startY, float endY) {
        gameAnswer = new GameDto(panel, tag, startX, endX, startY, endY);
    }

    public static class GameDto {
        private final View panel;
        private final String tag;
        private final float startX;
        private final float endX;
        private final float startY;
        private final float endY;
        /**
         * The only mutable field; it is false on every new GameDto.
         */
        private boolean selected;

        /**
         * Package-private, so code outside this package creates entries only through MatchGame's
         * two setters.
         */
        GameDto(View panel, String tag, float startX, float endX, float startY, float endY) {
            this.panel = panel;
            this.tag = tag;
            this.startX = startX;
            this.endX = endX;
            this.startY = startY;
            this.endY = endY;
        }

        public View getPanel() {
            return panel;
        }

        public String getTag() {
            return tag;
        }

        public float getStartX() {
            return startX;
        }

        public float getEndX() {
            return endX;
        }

        public float getStartY() {
            return startY;
        }

        public float getEndY() {
            return endY;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
