/*
 * Drives an UndoRedo history through states built from IUndoable objects. History collects the
 * objects reachable from its roots into an UndoState and applies a stored state on undo or redo.
 * Counter keeps only its value as state and reports its part as a nested object, so each of the
 * two counters gets its own state entry. The second test runs the same history over settings and a
 * selection. It checks that restoring state writes into the JSON settings object the settings
 * already hold, and that selecting all attributes stays distinct from selecting none.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import JalriTix.DexiJsonSettings;
import JalriTix.DexiSelection;
import JalriTix.DexiSettings;
import org.junit.jupiter.api.Test;

class UndoRedoTest {
    /**
     * The part is collected as a separate object instead of being copied into the state, and
     * EqualStateAs compares values only.
     */
    static class Counter implements IUndoable {
        int value;
        Counter part;

        public void CollectUndoableObjects(ArrayList<IUndoable> list) {
            UndoUtils.Include(list, part);
        }

        public boolean EqualStateAs(IUndoable state) {
            return ((Counter) state).value == value;
        }

        public IUndoable GetUndoState() {
            Counter state = new Counter();
            state.value = value;
            return state;
        }

        public void SetUndoState(IUndoable state) {
            value = ((Counter) state).value;
        }
    }

    static class History extends UndoRedo<UndoState> {
        final IUndoable[] roots;

        History(IUndoable... roots) {
            this.roots = roots;
        }

        public UndoState GetObjectState() {
            ArrayList<IUndoable> list = new ArrayList<IUndoable>();
            for (IUndoable root : roots) UndoUtils.Include(list, root);
            // The current state is passed in. The first test shows that an object whose state is
            // unchanged keeps the identical state object across entries.
            return new UndoState(list, getState());
        }

        public void SetObjectState(UndoState state) {
            state.Apply();
        }
    }

    @Test
    void recordsUndoesAndRedoesStatesOfNestedObjects() {
        Counter root = new Counter();
        root.part = new Counter();
        History history = new History(root);
        // SetState records the starting point without making an undo available.
        history.SetState(null);
        assertFalse(history.getCanUndo());
        root.value = 1;
        // first is taken before AddState. The new state then differs from it for root, whose value
        // changed, and matches it for root.part.
        UndoState first = history.getState();
        history.AddState(null);
        UndoStateComparison cmp = history.getState().CompareWith(first);
        assertEquals(1, cmp.Different.size());
        assertEquals(1, cmp.Equal.size());
        assertTrue(history.getState().getStateOf(root.part) == first.getStateOf(root.part));
        root.part.value = 5;
        history.AddState(null);
        // Two AddState calls after SetState give two undo steps. Undoing both restores 0 to
        // root.part first and then to root, leaving two redo steps.
        assertEquals(2, history.getUndoCount());
        history.Undo();
        assertEquals(0, root.part.value);
        history.Undo();
        assertEquals(0, root.value);
        assertFalse(history.getCanUndo());
        assertEquals(2, history.getRedoCount());
        history.Redo();
        assertEquals(1, root.value);
        // Once the history is deactivated, no redo is offered.
        history.setActive(false);
        assertFalse(history.getCanRedo());
    }

    @Test
    void keepsAllAndNoSelectionApartAndTheHeldJsonSettings() {
        // The settings hold this JSON settings object, whose indent flag is toggled while the
        // history records.
        DexiSettings settings = new DexiSettings();
        DexiJsonSettings json = new DexiJsonSettings();
        json.setJsonIndent(true);
        settings.setJsonSettings(json);
        DexiSelection selection = new DexiSelection();
        History history = new History(settings, selection);
        history.SetState(null);
        json.setJsonIndent(false);
        selection.UnSelectAllAttributes();
        history.AddState(null);
        selection.SelectAllAttributes();
        history.AddState(null);
        history.Undo();
        // The first undo returns to the state after UnSelectAllAttributes, with 0 attributes and
        // indent false. Selecting all is reported as -1, so the two cases stay apart.
        assertEquals(0, selection.getAttCount());
        assertFalse(json.getJsonIndent());
        history.Undo();
        assertTrue(json.getJsonIndent());
        history.Redo();
        assertFalse(json.getJsonIndent());
        history.Redo();
        assertEquals(-1, selection.getAttCount());
        // Undo and redo changed the held object in place rather than replacing it.
        assertSame(json, settings.getJsonSettings());
    }
}
