/*
 * Builds the game's purchase screens and sends their soft-key presses back to the Sniper. The
 * two-argument constructor shows the offer in mode 5 with buy and exit keys. The three-argument
 * one shows a thanks or failure text with one OK key, in the mode the caller passes. commandAction
 * either ends the purchase or starts the SMS send and swaps in a waiting text.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class PurchaseForm extends Form implements CommandListener {
    public String messageCount;
    private String unitPrice;
    private Sniper sniper;
    private Command buyCommand;
    private Command exitCommand;
    private int mode;

    public PurchaseForm(Sniper sniper, int mode, boolean flag) {
        super("购买游戏");
        this.mode = 0;
        this.messageCount = "5";
        this.unitPrice = "1";
        this.sniper = sniper;
        this.mode = mode;
        if (flag) {
            this.append(new StringBuffer().append("感谢你购买正版游戏！若成功购买，您将受到").append(this.messageCount).append("条短信回复，否则请重新购买！").toString());
        } else {
            this.append("购买没有成功，请下次再试！");
        }
        this.buyCommand = new Command("确定", Command.OK, 0);
        this.addCommand(this.buyCommand);
        this.setCommandListener(this);
    }

    public PurchaseForm(Sniper sniper, int mode) {
        super("购买游戏");
        this.mode = 0;
        this.messageCount = "5";
        this.unitPrice = "1";
        this.sniper = sniper;
        this.mode = 5;
        // With messageCount "5" and unitPrice "1", the total is 5 × 1 = 5, so the text opens with
        // "5". It then ends on the message count 5, and the append below continues the sentence
        // right after that count.
        String buy = new StringBuffer().append(Integer.parseInt(this.messageCount) * Integer.parseInt(this.unitPrice)).append("元开启永久免费,不再收取任何费用!购买将发送").append(this.messageCount).toString();
        String buyLabel = "购买";
        String exitLabel = "退出";
        this.append(new StringBuffer().append(buy).append("条短信.每条").append(this.unitPrice)
                .append("元.感谢支持!发送不成功不收取任何费用.").toString());
        this.buyCommand = new Command(buyLabel, Command.OK, 0);
        this.exitCommand = new Command(exitLabel, Command.BACK, 1);
        this.addCommand(this.buyCommand);
        this.addCommand(this.exitCommand);
        this.setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        int commandType;
        // 2 = BACK, 4 = OK; mode 5 is the offer screen, 4 and 6 the result screens
        if ((commandType = command.getCommandType()) == Command.BACK) {
            // Only the offer screen has a BACK key; the result screens add just OK.
            if (this.mode == 5) {
                this.sniper.endPurchase(false);
            }
        } else if (commandType == Command.OK) {
            // Mode 6 ends the purchase as failed and mode 4 as successful; any other mode, such as
            // the offer's 5, falls through to sending.
            if (this.mode == 6) {
                this.sniper.endPurchase(false);
                return;
            }
            if (this.mode == 4) {
                this.sniper.endPurchase(true);
                return;
            }
            // The pending flag is already set when sendSms runs.
            this.sniper.smsPending = true;
            this.sniper.sendSms();
            // Both keys are removed and nulled, so the waiting screen has no key that could start
            // a second send, and the null checks keep a repeated call harmless.
            if (this.buyCommand != null) {
                this.removeCommand(this.buyCommand);
                this.buyCommand = null;
            }
            if (this.exitCommand != null) {
                this.removeCommand(this.exitCommand);
                this.exitCommand = null;
            }
            // The offer text is cleared so only the waiting message shows.
            this.deleteAll();
            this.append("短信发送中，请稍候！");
        }
    }
}
