package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import org.junit.jupiter.api.Test;

class UndoRedoTest {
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
        final Counter root;

        History(Counter root) {
            this.root = root;
        }

        public UndoState GetObjectState() {
            ArrayList<IUndoable> list = new ArrayList<IUndoable>();
            UndoUtils.Include(list, root);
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
        history.SetState(null);
        assertFalse(history.getCanUndo());
        root.value = 1;
        UndoState first = history.getState();
        history.AddState(null);
        UndoStateComparison cmp = history.getState().CompareWith(first);
        assertEquals(1, cmp.Different.size());
        assertEquals(1, cmp.Equal.size());
        assertTrue(history.getState().getStateOf(root.part) == first.getStateOf(root.part));
        root.part.value = 5;
        history.AddState(null);
        assertEquals(2, history.getUndoCount());
        history.Undo();
        assertEquals(0, root.part.value);
        history.Undo();
        assertEquals(0, root.value);
        assertFalse(history.getCanUndo());
        assertEquals(2, history.getRedoCount());
        history.Redo();
        assertEquals(1, root.value);
        history.setActive(false);
        assertFalse(history.getCanRedo());
    }
}
